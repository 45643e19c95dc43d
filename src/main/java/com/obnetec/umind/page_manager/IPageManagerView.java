/*
 * View side of page management: page total and index display, page menu, and loading indicator.
 */
package com.obnetec.umind.page_manager;

import com.obnetec.umind.MainActivity;
import com.obnetec.umind.base.IBaseView;

public interface IPageManagerView extends IBaseView {
    void setPageTotal(int total);

    void setPageIndex(int index);

    void showPageMenu();

    void showLodin();

    void hideLodin();

    MainActivity getMainActivity();
}
