import java.util.Set;

/**
 * Interface implemented by classes needing to provide menu elements through
 * the various menu functions within the GUI that provide menu actions.
 * A GUI menu constructs its content by querying all panels that support
 * menu panel integration.
 */
public interface MenuPanel
{
	/**
	 * Retrieve the set of menu actions supported by this panel.
	 */
	public Set getMenuActions();
}
