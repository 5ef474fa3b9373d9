package com.gh.gamecenter.normal;

import android.view.MenuItem;

/**
 * A host whose toolbar its fragments may set up: title, menu and menu items.
 */
public interface ToolbarController {

    void setNavigationTitle(String title);

    void setNavigationTitle(int titleId);

    void inflateMenu(int menuId);

    MenuItem getMenuItem(int menuId);
}
