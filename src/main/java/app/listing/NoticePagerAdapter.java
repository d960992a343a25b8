/*
 * Supplies a two-page pager of notice lists by splitting one shared list of Notification objects
 * by message type. getItem builds each page's fragment from filterNotices(position), so page 0
 * gets message types 1 and 2 and page 1 gets type 3. setNotices replaces the list, then hands each
 * live NoticeListFragment its newly filtered share before notifying the pager. It does this
 * because getItemPosition is not overridden, so FragmentStatePagerAdapter keeps existing fragments
 * instead of rebuilding them.
 */
package app.listing;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selroren.ticket.R;
import jp.selroren.ticket.api.response.v2.Notification;

import app.fragment.NoticeListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * お知らせページセットのデータビューを提供する
 */
public final class NoticePagerAdapter extends FragmentStatePagerAdapter {
    private @NotNull
    Context context;
    private @NotNull
    List<Notification> notices;
    /**
     * The same manager given to the superclass; setNotices walks its fragments to reach pages that
     * already exist.
     */
    private final @NotNull
    FragmentManager fragmentManager;

    /**
     * Constructor
     *
     * @param context                アプリケーションのコンテキストを指定する
     * @param supportFragmentManager フラグメントを管理するマネージャー
     * @param notices                このアダプターの通知データ領域
     */
    public NoticePagerAdapter(
            @NotNull Context context,
            @NotNull FragmentManager supportFragmentManager,
            @NotNull List<Notification> notices
    ) {
        // With this behavior only the page on screen is moved to the resumed state; the other page
        // stops at started.
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragmentManager = supportFragmentManager;
        this.notices = notices;
    }

    /**
     * typeによって通知データをフィルターする
     *
     * @param type ページの位置
     * @return 指定されたページに表示する通知データの集合
     */
    private List<Notification> filterNotices(int type) {
        final List<Notification> filteredNotices = new ArrayList<Notification>();
        // A notice whose message type is null is dropped on every page. For example, types [1, 3,
        // 2, null] give page 0 the notices of type 1 and 2, page 1 the notice of type 3, and any
        // other position the notice of type 1.
        for (Notification notice : notices) {
            final Integer messageType = notice.getMessageType();
            // 運用からのお知らせ
            if (type == 0) {
                if (messageType == null || messageType != 1) {
                    if ((messageType != null && messageType == 2)) {
                        // Fall through.
                    } else {
                        continue;
                    }
                }
            }
            // お知らせ
            else if (type == 1) {
                if (messageType != null && messageType == 3) {
                    // Fall through.
                } else {
                    continue;
                }
            }
            // それ以外の位置
            else {
                // Positions other than 0 and 1 keep only type 1, like page 0 without type 2; since
                // getCount is 2, the pager itself never asks for such a page.
                if (messageType != null && messageType == 1) {
                    // Fall through.
                } else {
                    continue;
                }
            }
            filteredNotices.add(notice);
        }
        return filteredNotices;
    }

    /**
     * 指定されたページにふさわしいアイテムと一致するページタイトルを返す
     *
     * @param position 対応するタイトルを取得するアイテムの位置
     * @return 指定された位置に対する表題
     */
    @NotNull
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.notice_tab_notice_from_operation);
        } else if (position == 1) {
            return context.getString(R.string.notice_tab_notice);
        } else {
            // Only positions 0 and 1 have a tab title; any other position gets an empty title.
            return "";
        }
    }

    /**
     * Return Page Count of ViewerPager
     *
     * @return number of pages
     */
    @Override
    public int getCount() {
        // Fixed at two pages whatever the notices hold, so an empty list still shows two empty
        // pages.
        return 2;
    }

    /**
     * Return Page at the position.
     */
    @NotNull
    @Override
    public Fragment getItem(int position) {
        final List<Notification> filteredNotices = filterNotices(position);
        return NoticeListFragment.Factory.newInstance(filteredNotices, position);
    }

    /**
     * Set Notices.
     */
    public void setNotices(@NotNull List<Notification> notices) {
        this.notices = notices;

        // 表示中のフラグメントに新しい通知データを渡す
        final List<Fragment> fragmentSet = fragmentManager.getFragments();
        // Only NoticeListFragment instances are updated, each filtered by the position it reports;
        // other fragments held by the same manager are skipped.
        for (Fragment fragment : fragmentSet) {
            if (fragment instanceof NoticeListFragment) {
                ((NoticeListFragment) fragment).showNotices(
                        filterNotices(((NoticeListFragment) fragment).getPosition()));
            }
        }
        // ページの変更を通知する
        super.notifyDataSetChanged();
    }
}
