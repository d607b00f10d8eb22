#!/usr/bin/env bash
# Stand-in for a printer, which these machines lack: CUPS with a PDF printer,
# from Debian's packages. Java's print job hands its pages to lpr, and each
# printed job lands as a PDF file in ~/PDF. Run it as root, before the program.
set -e
apt-get update
apt-get install -y cups cups-bsd printer-driver-cups-pdf
pgrep -x cupsd >/dev/null || cupsd
lpadmin -p PDF -v cups-pdf:/ -E -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
