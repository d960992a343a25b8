/*
 * Shows purchased tickets as list rows, with one heading row in front when a non-empty title is
 * given. computeTitleOffset turns adapter positions into ticket indexes, and binding, taps and
 * long presses all subtract it before reading tickets. A tap reports the ticket index to
 * TicketClickListener.onTicketClick and hides the row's operation menu. A long press on a ticket
 * of type 3 or 4 opens that menu, whose delete button calls onTicketAction. Each bind of a ticket
 * row hides the menu, and closeAllItems relies on this.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selroren.ticket.api.response.v2.ExhibitionDetail;
import jp.selroren.ticket.api.response.v2.TicketV2;

import app.ticket.binding.PurchasedTicketListItemBinding;
import app.ticket.binding.PurchasedTicketTitleBinding;

import analytics.ImageLoader;
import analytics.ViewClickKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * チケット一覧のデータを提供するアダプター
 */
public final class TicketAdapter extends RecyclerView.Adapter {

    /**
     * チケット項目の操作を通知するリスナー
     */
    public interface TicketClickListener {
        /**
         * Receives a ticket index that is already shifted past the heading row, not a raw adapter
         * position.
         */
        void onTicketClick(int position);
        /**
         * Called from a row's delete button with the clicked view and the ticket index captured
         * when that row's menu was opened.
         */
        void onTicketAction(@NotNull View view, int position);
    }

    public final class TicketViewHolder extends RecyclerView.ViewHolder {

        private final @NotNull
        PurchasedTicketListItemBinding binding;

        private final @NotNull
        ArrayList<ImageView> views = new ArrayList<>();

        /**
         * Constructor with binding object
         *
         * @param binding buffer of Views
         */
        public TicketViewHolder(@NotNull PurchasedTicketListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // 一覧の行が選択されたときのリスナー定義
            ViewClickKt.setOnSafeClickListener(binding.getRoot(), it -> {
                // The listener is read when the tap happens, so one set after the row was created
                // is still used. With no listener set, the tap only closes the menu.
                final TicketClickListener listener = TicketAdapter.this.listener;

                // リスナーの通知に行の場所を通知する
                if (listener != null) {
                    // With a heading, the first ticket sits at adapter position 1 and is reported
                    // as 1 - 1 = 0; without a heading it is reported as 0 - 0 = 0.
                    listener.onTicketClick(getAdapterPosition() - computeTitleOffset());
                }
                // チケットの操作メニューの表示を解除する
                getBinding().ticketOperationMenu.setVisibility(View.GONE);
                return null;
            });
            // Hold viewHolder to use in Callback.
            final TicketViewHolder holder = this;

            // ユーザーがリストを長タップしたとき、可能なら操作メニューを表示させる
            binding.getRoot().setOnLongClickListener((View view) -> {
                // チケット種別が 3 または 4 の場合だけ操作を適用する
                final List<TicketV2> ticketList = tickets;
                // The index into tickets is the pressed row's adapter position minus the heading
                // offset. Only that ticket's type decides whether the menu may open.
                Integer ticketType = ticketList.get(holder.getAdapterPosition() -
                        computeTitleOffset()).getTicketType();
                if ((ticketType != null && ticketType == 3) ||
                        (ticketType != null && ticketType == 4)) {
                    // リスナーがあれば操作メニューを表示する
                    final TicketClickListener listener = TicketAdapter.this.listener;
                    if (listener != null) {
                        // The index is captured once here, so the delete handler later reports the
                        // ticket index as it was when the menu opened.
                        final int position = holder.getAdapterPosition() - computeTitleOffset();
                        // The cancel and delete handlers are set again on every qualifying long
                        // press, and each set replaces the previous handler with one that holds
                        // the new position.
                        holder.binding.ticketOperationMenu.setVisibility(View.VISIBLE);

                        // キャンセルが選択されたら操作メニューを閉じる
                        ViewClickKt.setOnSafeClickListener(holder.binding.imageViewCancel, it2 -> {
                            // コマンドメニューを消去する
                            holder.getBinding().ticketOperationMenu.setVisibility(View.GONE);
                            return null;
                        });
                        // 削除コマンドが選択されていたら、コマンドを実行する
                        ViewClickKt.setOnSafeClickListener(holder.binding.textViewDelete, it2 -> {
                            // リスナーに削除コマンドを実行させる
                            holder.getBinding().ticketOperationMenu.setVisibility(View.GONE);
                            // The menu is hidden before the listener runs, so the row is already
                            // closed when onTicketAction acts on it.
                            listener.onTicketAction((View) it2, position);
                            return null;
                        });
                    }
                }
                // Returning true consumes every long press, including those on ticket types that
                // open no menu, so the press is not also delivered as an ordinary click.
                return true;
            });
            // 状態表示の View を保持する
            views.add(binding.imageViewStatus);
            views.add(binding.imageViewStatus2);
        }

        public final @NotNull
        PurchasedTicketListItemBinding getBinding() {
            return binding;
        }
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final @NotNull
        PurchasedTicketTitleBinding binding;

        public TitleViewHolder(@NotNull PurchasedTicketTitleBinding binding) {
            super(binding.getRoot());
            // title is final, so setting the heading text once at creation is enough;
            // onBindViewHolder leaves this holder untouched.
            this.binding = binding;

            // 見出しを表示する
            binding.textViewTitle.setText(title);
        }
    }

    /**
     * Only the ordinals are used, as RecyclerView view type numbers: TITLE is 0 and CONTENTS is 1.
     */
    private enum ItemType {
        TITLE,
        CONTENTS,
    }

    private final @NotNull
    Context context;

    /**
     * A null or empty value means no heading row. The value is fixed for the adapter's life, so
     * the heading offset never changes.
     */
    private final @Nullable
    String title;

    /**
     * A null list makes getItemCount return 0, which leaves out the heading row too.
     */
    private @Nullable
    List<TicketV2> tickets;

    /**
     * Null until setListener is called; taps and long presses check it before they report
     * anything.
     */
    private @Nullable
    TicketClickListener listener;

    /**
     * Constructor of TicketAdapter
     *
     * @param context       コンテキスト
     * @param tickets       チケットビューに供給されるチケットリスト
     * @param title         アダプタービューの表題
     */
    public TicketAdapter(@NotNull final Context context,
                         @Nullable List<TicketV2> tickets,
                         @Nullable String title) {
        this.context = context;
        this.title = title;
        this.tickets = tickets;
    }

    /**
     * Without a title row, as TicketListFragment and EntryActivity create it.
     */
    public TicketAdapter(@NotNull final Context context, @Nullable List<TicketV2> tickets) {
        this(context, tickets, null);
    }

    // チケットのクリックが発生したことを通知するリスナーを設定する
    public final void setListener(@NotNull TicketClickListener listener) {
        this.listener = listener;
    }

    // 見出し項目があるなら、項目位置を１つズラすことを表す項目オフセットを計算する
    private int computeTitleOffset() {
        CharSequence cs = title;
        boolean noTitle = true;
        if (cs != null) {
            if (cs.length() != 0) {
                noTitle = false;
            }
        }
        // (noTitle ^ true) equals !noTitle, so the offset is 1 for a non-empty title and 0 for a
        // null or empty one.
        return (noTitle ^ true) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, a non-empty title with 3 tickets gives 1 + 3 = 4 rows, and the same title
        // with a null list gives 0 rows.
        return (tickets == null) ? 0 : computeTitleOffset() + tickets.size();
    }

    //
    // 見出し項目が存在する場合、項目位置０は見出し項目タイプを使う
    //
    @Override
    public int getItemViewType(int position) {
        CharSequence cs = title;
        boolean noTitle = true;
        if (cs != null) {
            if (cs.length() != 0) {
                noTitle = false;
            }
        }
        // Repeats the title test of computeTitleOffset. Only position 0 under a non-empty title is
        // TITLE, and every other position is CONTENTS.
        return (noTitle || position != 0) ? ItemType.CONTENTS.ordinal() : ItemType.TITLE.ordinal();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // Bind チケットビュー要素
        final int viewType = viewHolder.getItemViewType();

        if (viewType == ItemType.TITLE.ordinal()) {
            // 見出し項目表示のために何もしない
        } else if (viewType == ItemType.CONTENTS.ordinal()) {
            // チケット情報を一覧の行表示領域にバインドする
            final PurchasedTicketListItemBinding binding = ((TicketViewHolder) viewHolder).getBinding();
            if (tickets != null) {
                // With a heading, adapter position 2 reads tickets index 1; without one, it reads
                // index 2.
                final TicketV2 ticket = tickets.get(position - computeTitleOffset());
                if (ticket != null) {
                    // チケットの画像と名称を登録する
                    final ImageLoader.Companion companion = ImageLoader.Companion;
                    final Context context = this.context;

                    final ExhibitionDetail ticketExhibition = ticket.getExhibition();
                    // When the ticket has no exhibition, the image loader is given a null URL for
                    // the banner.
                    String ticketUrl = (ticketExhibition != null) ? ticketExhibition.getTicketUrl() : null;
                    companion.load(context, ticketUrl).into(binding.imageViewTicket);

                    binding.textViewTicketTitle.setText(ticketExhibition != null ? ticketExhibition.getExhibitionName() : null);
                    binding.textViewTicketPlace.setText(ticketExhibition != null ? ticketExhibition.getFacilityName() : null);

                    // 予約が必要な展示会なら予約日時、そうでなければ展示期間を表示する
                    // Only an explicit TRUE selects the reservation display. A null value counts
                    // as not required.
                    if (ticketExhibition != null && Boolean.TRUE.equals(ticketExhibition.getRequireReservation())) {
                        // Booking able ticket.
                        binding.textViewTicketPeriod.setText(
                                (ticket.getReservation() != null ? ticket.getReservation().getAdmissionDate() : null) +
                                        " " + (ticket.getReservation() != null ? ticket.getReservation().getAssignStartTime() : null) +
                                        " ~ " + (ticket.getReservation() != null ? ticket.getReservation().getAssignEndTime() : null));
                    } else {
                        ExhibitionDetail ex = ticket.getExhibition();
                        binding.textViewTicketPeriod.setText((ex != null ? ex.getExhibitionStartDate() : null)
                                + " ~ " + (ex != null ? ex.getExhibitionEndDate() : null));
                    }
                    // チケット種別が 2 の場合だけラベルを表示する (hidden otherwise, so a recycled row drops it)
                    Integer ticketType = ticket.getTicketType();
                    binding.textViewTicketUnpaid.setVisibility(
                            (ticketType != null && ticketType == 2) ? View.VISIBLE : View.GONE);
                    // This also means a recycled row never arrives with an earlier ticket's menu
                    // still open.
                    binding.ticketOperationMenu.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public @NotNull
    RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // 一覧の行を生成する
        if (viewType == ItemType.TITLE.ordinal()) {
            final PurchasedTicketTitleBinding binding = PurchasedTicketTitleBinding.inflate(
                    LayoutInflater.from(context),
                    viewGroup,
                    false
            );
            // Chosen only when getItemViewType returned TITLE's ordinal; any other view type value
            // builds a ticket row.
            return new TitleViewHolder(binding);
        }
        else {
            // チケット情報表示の割り当てを生成する
            final PurchasedTicketListItemBinding binding = PurchasedTicketListItemBinding.inflate(
                    LayoutInflater.from(context),
                    viewGroup,
                    false
            );
            // チケット項目の ViewHolder を生成する
            return new TicketViewHolder(binding);
        }
    }

    /**
     * チケットデータを再設定する
     *
     * @param tickets  新しく設定するチケットデータ
     */
    public final void setTickets(@Nullable List<TicketV2> tickets) {
        // Only the list is replaced and the RecyclerView is not notified here, so rows show the
        // new list only after a notify call such as closeAllItems.
        this.tickets = tickets;
    }

    /**
     * Closes every open operation menu: each row's bind hides its menu, so all rows are bound again.
     */
    public final void closeAllItems() {
        notifyDataSetChanged();
    }
}
