/*
 * Maps a menu item id to the class that handles it.
 */
package nz.ac.alrirex.isdb.core.config;

public interface MenuTargetProvider {    
    public Class getTarget(int menuItemId);
}
