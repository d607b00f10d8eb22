/**
 * Declares an empty package-private class with no members.
 */
class PrintPreviewDialog$1
{
}
