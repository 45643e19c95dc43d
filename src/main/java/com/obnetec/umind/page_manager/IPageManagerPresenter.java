/*
 * Contract for moving between whiteboard pages, adding and deleting pages, reading the page count,
 * building thumbnails with a completion callback, and checking whether adding a page is busy.
 */
package com.obnetec.umind.page_manager;

public interface IPageManagerPresenter {
    /**
     * As an interface field this is implicitly public static final, so callers and implementers
     * share the value 99.
     */
    int MAX_PAGE_COUNT = 99;

    /**
     * 上一页
     */
    void previousPage();

    /**
     * 下一页
     */
    void nextPage();

    /**
     * 切换页
     *
     * @param index
     */
    void switchPage(int index);

    /**
     * 增加一页
     */
    void addPage();

    /**
     * 删除一页
     *
     * @param index
     */
    void delPage(int index);

    /**
     * 删除所有页
     */
    void delAllPage();

    int getPageConut();

    /**
     * 绘制缩略图
     */
    void budilThumbil(OnBudilThumbilComplete onBudilThumbilComplete);

    boolean isAddPageBusy();

    public interface OnBudilThumbilComplete {
        void complete();
    }
}
