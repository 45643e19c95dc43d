/*
 * Binds the page toolbar widgets to a PageManagerPresenter. Taps on the arrows, the add button and
 * the page label go to the presenter, which calls back to update the one-based page number, the
 * total and a loading dialog. findView must run before initView and initListener, because they use
 * the widgets it fetches.
 */
package com.obnetec.umind.page_manager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;
import com.obnetec.umind.base.BaseView;
import com.obnetec.umind.util.ToastUtil;
import com.obnetec.umind.view.DazzleProgressDialog;

public class PageManagerView extends BaseView implements IPageManagerView, View.OnClickListener {

    private TextView mPageIndex;
    private TextView mPageTotal;
    private LinearLayout mPage;
    private IPageManagerPresenter presenter;
    private ImageButton mNextPage;
    private ImageButton mPreviousPage;
    private ImageButton mAdd;
    private DazzleProgressDialog mProgressDialog;

    public PageManagerView(MainActivity activity) {
        super(activity);
        // The presenter reads the activity's whiteboard in its constructor, so that board must
        // exist before this view is built.
        presenter = new PageManagerPresenter(this);
    }

    @Override
    public void findView() {
        currentView = activity.findViewById(R.id.tool_page_relative);
        mPageIndex = (TextView) activity.findViewById(R.id.page_index);
        mPageTotal = (TextView) activity.findViewById(R.id.page_total);
        mPage = (LinearLayout) activity.findViewById(R.id.page);
        mNextPage = (ImageButton) activity.findViewById(R.id.next_page);
        mPreviousPage = (ImageButton) activity.findViewById(R.id.previous_page);
        mAdd = (ImageButton) activity.findViewById(R.id.add);
    }

    @Override
    public void initView() {
        setPageIndex(0);
        setPageTotal(1);
    }

    @Override
    public void initListener() {
        mPage.setOnClickListener(this);
        mPreviousPage.setOnClickListener(this);
        mNextPage.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void setPageIndex(int index) {
        // Converts the zero-based index for display, so index 2 shows as 3.
        mPageIndex.setText(String.valueOf(index + 1));
    }

    @Override
    public void setPageTotal(int total) {
        mPageTotal.setText(String.valueOf(total));
    }

    @Override
    public void showLodin() {
        // Only the latest dialog is kept, and hideLodin later closes that one.
        mProgressDialog = DazzleProgressDialog.show(activity, activity.getString(R.string.loading), false, null);
    }

    @Override
    public void hideLodin() {
        // With no dialog held, hiding does nothing, so extra calls do no harm.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    @Override
    public void showPageMenu() {
        // The page menu opens only after the current page's thumbnail and shapes have been saved.
        presenter.budilThumbil(() -> {
            activity.showPage(mPage);
        });
    }

    @Override
    public MainActivity getMainActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.page) {
            showPageMenu();
        } else if (id == R.id.next_page) {
            presenter.nextPage();
            // Runs right after the request is queued, even if the presenter ignored it at a
            // boundary or while busy.
            activity.clearSpecialBg();
        } else if (id == R.id.previous_page) {
            presenter.previousPage();
            activity.clearSpecialBg();
        } else if (id == R.id.add) {
            // Adding stops at MAX_PAGE_COUNT pages.
            if (presenter.getPageConut() >= IPageManagerPresenter.MAX_PAGE_COUNT) {
                ToastUtil.showToast(R.string.max);
                return;
            }
            // Checked after the page limit, so a tap while busy is dropped without a message.
            if (presenter.isAddPageBusy()) {
                return;
            }
            presenter.addPage();
            activity.clearSpecialBg();
        }
    }
}
