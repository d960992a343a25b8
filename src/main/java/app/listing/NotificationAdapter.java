/*
 * Binds a list of Notification objects to rows of one item layout and reports taps on those rows.
 * The type given at construction picks the row form: type 0 shows a title and a date, and any
 * other type shows only an article title. In either form the visible title is bold when the notice
 * is explicitly unopened. Each tap passes the list type, the row's current adapter position and
 * the notice at that position to the OnNotificationClickListener.
 */
package app.listing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import analytics.ViewClickKt;

import java.util.List;

import jp.selroren.ticket.api.response.v2.Notification;

import app.ticket.binding.NoticeListItemBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * お知らせ一覧リストのデータを提供するデータ構造
 */
public final class NotificationAdapter extends RecyclerView.Adapter {

    private final @NotNull
    Context context;
    /**
     * Fixed for the adapter's life. It decides which views bindNotification shows, and it is
     * passed back to the listener so one listener can tell several lists apart.
     */
    private final int type;
    private final @NotNull
    OnNotificationClickListener listener;
    /**
     * May be null at construction, but getItemCount and bindNotification read it without a check,
     * so it must hold a list by the time the RecyclerView asks for rows.
     */
    private @Nullable
    List<Notification> data;
    private @Nullable
    RecyclerView recyclerView;

    /**
     * インタフェース：お知らせがクリックされたときのリスナー
     */
    public interface OnNotificationClickListener {
        /**
         * お知らせがクリックされたことを通知する
         *
         * @param type         リストの種別
         * @param position     クリックされた位置
         * @param notification クリックされた通知
         */
        void onNotificationClick(int type, int position, @NotNull Notification notification);
    }

    /**
     * ViewHolder：お知らせリスト項目
     *
     * @property binding Viewを生成するバインディング
     */
    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final @NotNull
        NoticeListItemBinding binding;

        /**
         * Constructor
         *
         * @param binding buffer of Views
         */
        public NotificationViewHolder(@NotNull NoticeListItemBinding binding) {
            super(binding.getRoot());
            // The tap handler set up next reads the listener, type and data of the enclosing
            // adapter, and it takes the row's position when the tap happens, not when the row was
            // bound. A holder rebound to another row therefore reports the notice it shows now.
            this.binding = binding;

            // 行がタップされたときのリスナー
            ViewClickKt.setOnSafeClickListener(binding.getRoot(), it -> {
                // 選択されたお知らせをリスナーに通知する
                listener.onNotificationClick(type, getAdapterPosition(), data.get(getAdapterPosition()));
                return null;
            });
        }

        /**
         * View群を生成するバッファーを取得する
         */
        public @NotNull
        NoticeListItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Constructor
     *
     * @param context  Context
     * @param data     表示するお知らせの一覧
     * @param type     リストの種別
     * @param listener お知らせがクリックされたことを通知するリスナー
     */
    public NotificationAdapter(@NotNull Context context, @Nullable List<Notification> data,
                               int type, @NotNull OnNotificationClickListener listener) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns NotificationViewHolder. The
        // binding work itself is done in bindNotification.
        bindNotification((NotificationViewHolder) viewHolder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * 指定された項目位置に指定されたViewへ指定されたデータを設定する
     *
     * @param viewHolder 設定する項目のView
     * @param position   設定する項目位置
     */
    public void bindNotification(@NotNull NotificationViewHolder viewHolder, int position) {
        // お知らせView とお知らせをバインドする
        final Notification notification = data.get(position);
        // The position must be a valid index into data; data.get throws for an index outside the
        // list.
        final NoticeListItemBinding binding = viewHolder.getBinding();

        // 以下、リストのViewにデータを設定する
        if (type == 0) {
            // 種別 0 の一覧の項目
            binding.textViewTitle.setText(notification.getTitle());
            binding.textViewDate.setText(notification.getDate());
            // Each branch sets the visibility of all three text views. The row therefore does not
            // depend on the layout's defaults or on an earlier bind of the same holder.
            binding.textViewArticleTitle.setVisibility(View.GONE);
            binding.textViewTitle.setVisibility(View.VISIBLE);
            binding.textViewDate.setVisibility(View.VISIBLE);
        } else {
            // それ以外の種別の一覧の項目
            binding.textViewArticleTitle.setText(notification.getTitle());
            // Other types reuse textViewArticleTitle for the notice title, and the date is hidden,
            // not cleared.
            binding.textViewArticleTitle.setVisibility(View.VISIBLE);
            binding.textViewTitle.setVisibility(View.GONE);
            binding.textViewDate.setVisibility(View.GONE);
        }
        // 未読かどうかの判別をお知らせタイトルの文字スタイルで表現する
        final boolean unopened = Boolean.FALSE.equals(notification.isOpened());
        // Only an explicit FALSE counts as unread. A null isOpened() is treated as read and shown
        // in the normal face. The face goes on the title this type shows.
        (type == 0 ? binding.textViewTitle : binding.textViewArticleTitle).setTypeface(unopened ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * 指定された項目のViewタイプに合わせて新しいViewを生成する
     *
     * @param viewGroup Viewが保持されるViewグループ
     * @param viewType  新しく生成するViewの項目のタイプ
     */
    @Override
    public @NotNull
    NotificationViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // お知らせ項目の ViewHolder を生成する
        if (type == 0) {
            // 種別 0 の項目
            return new NotificationViewHolder(NoticeListItemBinding.inflate(
                    LayoutInflater.from(context), viewGroup, false));
        } else {
            // それ以外の種別の項目
            final NoticeListItemBinding binding = NoticeListItemBinding.inflate(
                    LayoutInflater.from(context), viewGroup, false);
            // Both branches inflate the same NoticeListItemBinding. The difference between types
            // is applied only later, in bindNotification.
            return new NotificationViewHolder(binding);
        }
    }
}
