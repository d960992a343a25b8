/*
 * Builds the rows of a ticket purchase confirmation from the shared TicketCart state and a list of
 * TicketCount entries. The cart decides how many rows there are and which rows are headings. When
 * its set-tickets flag is TRUE, a row is a heading exactly when the cart has a non-empty date
 * range label for that position; otherwise only row 0 is a heading. Headings show an exhibition
 * name, a date range and, unless hideNotice is set, a notice. Every other row rebuilds the whole
 * ticket list with each ticket's name, price, count and leading ticket codes.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.selroren.ticket.R;
import jp.selroren.ticket.data.common.TicketCount;

import app.ticket.binding.TicketInfoIdBinding;
import app.ticket.binding.TicketInfoItemBinding;
import app.ticket.binding.TicketPurchaseConfirmItemBinding;

import analytics.PriceFormatter;
import analytics.TicketCart;

import org.jetbrains.annotations.NotNull;

/**
 * Class to manage the data in Ticket List ticket count.
 */
public final class TicketCountAdapter
        extends RecyclerView.Adapter {

    /**
     * Constructor of Ticket Name and count Viewer Holder.
     *
     * @property binding チケット数ビューを生成する総合バインドインスタンス
     */
    public static final class TicketCountViewHolder extends RecyclerView.ViewHolder {
        private final @NotNull
        TicketPurchaseConfirmItemBinding binding;

        public TicketCountViewHolder(@NotNull TicketPurchaseConfirmItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Viewのバインディング領域を取得する
         */
        public final @NotNull
        TicketPurchaseConfirmItemBinding getBinding() {
            return binding;
        }
    }

    private final @NotNull
    Context context;

    private final @NotNull
    List<TicketCount> ticketList;

    /**
     * When true, heading rows keep the notice hidden; ticket rows hide it either way.
     */
    private final boolean hideNotice;

    /**
     * Constructor
     *
     * @param context    context to use
     * @param ticketList 表示するチケットの一覧
     * @param hideNotice 注意メッセージを表示しないかどうか
     */
    public TicketCountAdapter(@NotNull Context context, @NotNull List<TicketCount> ticketList,
                              boolean hideNotice) {
        this.context = context;
        this.ticketList = ticketList;
        this.hideNotice = hideNotice;
    }

    @Override
    public int getItemCount() {
        int detailCount = TicketCart.Companion.obtain().getDetailCount();
        // The row count comes from the cart's detail count, not from ticketList: one more than the
        // detail count, but never fewer than 2. Detail counts of 0 or 1 give 2 rows, and 3 gives
        // 4.
        return Math.max(2, detailCount + 1);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates TicketCountViewHolder, so this cast holds for every row.
        final TicketCountViewHolder holder = (TicketCountViewHolder) viewHolder;
        bindTicketCounts(holder, position);
    }

    /**
     * 指定された項目位置に指定された Viewへ、指定されたデータを設定する
     */
    public void bindTicketCounts(@NotNull TicketCountViewHolder viewHolder, int position) {
        final TicketPurchaseConfirmItemBinding binding = viewHolder.getBinding();
        // Despite its name, this flag marks a ticket row when true and a heading row when false.
        boolean emptyLabel = false;

        // 注意メッセージ領域を非表示にする
        binding.textViewNotice.setVisibility(View.GONE);

        final TicketCart.Companion companion = TicketCart.Companion;
        // Only an explicit TRUE takes the per-position path; a null or FALSE flag falls through to
        // the single-heading layout.
        if (Boolean.TRUE.equals(companion.obtain().getSetTickets())) {
            // 項目位置ごとの日付ラベルを取得する
            final CharSequence dateRangeLabel = companion.obtain().getDateRangeLabel(position);
            // An empty label for this position turns the row into a ticket row instead of a
            // heading.
            if (dateRangeLabel.length() == 0) {
                emptyLabel = true;
            } else {
                // hideNotice でなければ注意メッセージ領域を表示する
                if (!hideNotice) {
                    binding.textViewNotice.setVisibility(View.VISIBLE);
                }
                // In this mode each heading names the exhibition at its own position, so several
                // positions can carry separate exhibition headings.
                binding.textViewExhibitionTitle.setText(companion.obtain().getExhibitionNameAt(position));
                binding.textViewDate.setText(dateRangeLabel);
                binding.textViewExhibitionTitle.setVisibility(View.VISIBLE);
            }
        } else if (position != 0) {
            // 先頭以外の項目は見出しを表示しない
            emptyLabel = true;
        } else {
            // 先頭の項目に見出しを設定する
            if (!hideNotice) {
                binding.textViewNotice.setVisibility(View.VISIBLE);
            }
            // Without set tickets, the one heading uses the cart's single exhibition name and the
            // date label of position 0.
            binding.textViewExhibitionTitle.setText(companion.obtain().getExhibitionName());
            binding.textViewDate.setText(companion.obtain().getDateRangeLabel(0));
            binding.textViewExhibitionTitle.setVisibility(View.VISIBLE);
        }
        // Heading rows return here without building any ticket views; a recycled ticket row shows
        // its date again and drops its ticket lines.
        if (!emptyLabel) {
            binding.textViewDate.setVisibility(View.VISIBLE);
            binding.linearLayoutTicket.removeAllViews();
            return;
        }
        // 見出しを表示しない場合、見出し領域を非表示とする
        binding.textViewNotice.setVisibility(View.GONE);
        // The heading views are hidden so a recycled heading row shows none of its old title or
        // date.
        binding.textViewExhibitionTitle.setVisibility(View.GONE);
        binding.textViewDate.setVisibility(View.GONE);

        // 表示されているチケット群からView を削除する
        binding.linearLayoutTicket.removeAllViews();

        // 選択されたチケットを追加する
        for (TicketCount ticketCount : ticketList) {
            // チケットのコード群領域を生成する
            final TicketInfoItemBinding ticketBinding = TicketInfoItemBinding.inflate(
                    LayoutInflater.from(context),
                    binding.linearLayoutTicket,
                    false
            );
            // チケット名と価格を表示する
            final String ticketName = ticketCount.getTicketName()
                    + " " + PriceFormatter.Companion.format(ticketCount.getPrice())
                    + " " + ticketCount.getSelectedCount()
                    + context.getString(R.string.ticket_count_unit);
            // The line holds the name, the formatted price and the selected count separated by
            // spaces, with the count unit string directly after the count.
            ticketBinding.textViewTicket.setText(ticketName);
            // Read from the cart again for each ticket. It is multiplied by the selected count to
            // cap how many codes are listed.
            final int detailCount = companion.obtain().getDetailCount();
            final List<String> ticketIdList = ticketCount.getTicketCodes();
            if (ticketIdList != null) {
                // take keeps at most the first n codes. For example, 2 selected tickets with a
                // detail count of 3 keep up to 6 codes, and a shorter list is kept whole.
                final List<String> idList = kotlin.collections.CollectionsKt.take(ticketIdList, ticketCount.getSelectedCount() * detailCount);
                if (idList != null) {
                    for (String id : idList) {
                        final TicketInfoIdBinding idBinding = TicketInfoIdBinding.inflate(
                                LayoutInflater.from(context),
                                ticketBinding.linearLayoutIdList,
                                false
                        );
                        // Each code gets its own inflated view, labelled with the ticket-id
                        // string, a full-width colon and the code.
                        idBinding.getRoot().setText(context.getString(R.string.ticket_id) + "：" + id);
                        ticketBinding.linearLayoutIdList.addView(idBinding.getRoot());
                    }
                }
            }
            // Inflated with attachToRoot false, so the ticket view joins the row only here, after
            // its code lines are filled.
            binding.linearLayoutTicket.addView(ticketBinding.getRoot());
        }
    }


    /**
     * 新しいビューアを生成する
     *
     * @param viewGroup ビューアが保持されるビューグループ
     * @param viewType  生成ビューアの項目タイプ
     */
    @Override
    public @NotNull
    TicketCountViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // チケット名と枚数の項目バインディングを生成する
        final TicketPurchaseConfirmItemBinding binding = TicketPurchaseConfirmItemBinding.inflate(
                LayoutInflater.from(context),
                viewGroup,
                false
        );
        // バインディングから ViewHolder を生成する
        return new TicketCountViewHolder(binding);
    }
}
