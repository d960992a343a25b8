/*
 * Shows one row per TicketCount with minus and plus buttons that change selectedCount on the
 * listed objects, acting as a stepper for each ticket type. Besides the range 0 to
 * numberOfTickets, the plus button can also be held back by the adapter-wide transferredCount.
 * Refundable rows change that counter on every press, and when isLimited holds, bindCount compares
 * it with each row's used count. Every press notifies the optional SelectChangeListener and then
 * rebinds all rows, so the limit is reapplied to every plus button. Prices are formatted inline as
 * yen with digit grouping.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

import analytics.ViewClickKt;
import app.ticket.binding.ViewTicketTransferListCountBinding;
import app.ticket.binding.ViewTicketTransferListItemBinding;
import kotlin.jvm.functions.Function1;
import jp.selroren.ticket.data.common.TicketCount;
import kotlin.Unit;

public final class TicketSelectAdapter extends RecyclerView.Adapter {
   public static final TicketSelectAdapter.Companion Companion = new TicketSelectAdapter.Companion((DefaultConstructorMarker)null);
   private final Context context;
   private final boolean editable;
   private final TicketSelectAdapter.SelectChangeListener listener;
   /**
    * Nullable; isLimited treats a null isOwned or isTransferable as not limited.
    */
   private final Boolean isOwned;
   private final Boolean isTransferable;
   /**
    * Adapter-wide counter that starts at 0, goes up on plus presses and down on minus presses of
    * refundable rows only; all rows share it, while usedCount belongs to each row.
    */
   private int transferredCount;
   /**
    * The list given to the constructor; the buttons edit its TicketCount elements in place.
    */
   private List<TicketCount> tickets;

   public TicketSelectAdapter(Context context, List<TicketCount> data, TicketSelectAdapter.SelectChangeListener listener, boolean editable, Boolean isOwned, Boolean isTransferable) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(data, "data");
      this.context = context;
      this.listener = listener;
      this.editable = editable;
      this.isOwned = isOwned;
      this.isTransferable = isTransferable;
      this.tickets = data;
   }

   // Editable, not owned and transferable: the plus button is also capped by the used count
   private final boolean isLimited() {
      boolean limited = false;
      // Both Booleans are null-checked before they are unboxed, since unboxing null would throw
      // NullPointerException.
      if (this.isOwned != null && this.isTransferable != null && this.editable && !this.isOwned && this.isTransferable) {
         limited = true;
      }

      return limited;
   }

   @Override
   public TicketSelectAdapter.SelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      LayoutInflater inflater = LayoutInflater.from(this.context);
      ViewTicketTransferListItemBinding binding = ViewTicketTransferListItemBinding.inflate(inflater, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
      return new TicketSelectAdapter.SelectViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      List tickets = this.tickets;
      Intrinsics.checkNotNull(tickets);
      return tickets.size();
   }

   public final List<TicketCount> getTickets() {
      return this.tickets;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindCount((TicketSelectAdapter.SelectViewHolder)holder, position);
   }

   public void bindCount(TicketSelectAdapter.SelectViewHolder vh, int position) {
      Intrinsics.checkNotNullParameter(vh, "vh");
      final ViewTicketTransferListItemBinding binding = vh.getBinding();
      List tickets = this.tickets;
      // With a null list or a null element, nothing in the row is changed.
      if (tickets != null) {
         final TicketCount count = (TicketCount)tickets.get(position);
         if (count != null) {
            binding.textViewTarget.setText(String.valueOf(count.getTicketName()));
            // Clearing first keeps a recycled row to a single count view.
            binding.ticketCountList.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            LinearLayout countList = binding.ticketCountList;
            final ViewTicketTransferListCountBinding countBinding = ViewTicketTransferListCountBinding.inflate(inflater, countList, false);
            if (this.editable) {
               // Editable rows show the price, and others show the ticket code in the date view.
               countBinding.textViewPrice.setVisibility(View.VISIBLE);
               countBinding.textViewDate.setVisibility(View.GONE);
            } else {
               countBinding.textViewPrice.setVisibility(View.GONE);
               countBinding.textViewDate.setVisibility(View.VISIBLE);
            }

            TextView priceView = countBinding.textViewPrice;
            // Formats the price with the yen sign and locale digit grouping, for example 12000 as
            // "¥12,000" where the comma is the grouping separator; %d needs an integral price, or
            // String.format throws IllegalFormatConversionException.
            String price = String.format("¥%,d", Arrays.copyOf(new Object[]{count.getPrice()}, 1));
            Intrinsics.checkNotNullExpressionValue(price, "format(format, *args)");
            priceView.setText(price);
            countBinding.textViewCount.setText(String.valueOf(count.getSelectedCount()));
            View iconTransferred = binding.iconTransferred;
            Intrinsics.checkNotNullExpressionValue(iconTransferred, "iconTransferred");
            int visibility;
            if (Intrinsics.areEqual(count.getTransferred(), true)) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            iconTransferred.setVisibility(visibility);
            countBinding.buttonMinus.setEnabled(count.getSelectedCount() > 0);
            boolean plusEnabled;
            // For a limited adapter and a refundable row, plus is off once transferredCount
            // reaches the row's used count; otherwise plus is on while selectedCount <
            // numberOfTickets. For example, with usedCount 2 and transferredCount 2, that row's
            // plus is off even with 0 of 5 selected.
            if (this.isLimited()) {
               if (Intrinsics.areEqual(count.getRefundable(), true)) {
                  if (this.transferredCount >= count.getUsedCount()) {
                     countBinding.buttonPlus.setEnabled(false);
                  } else {
                     if (count.getSelectedCount() < count.getNumberOfTickets()) {
                        plusEnabled = true;
                     } else {
                        plusEnabled = false;
                     }

                     countBinding.buttonPlus.setEnabled(plusEnabled);
                  }
               } else {
                  if (count.getSelectedCount() < count.getNumberOfTickets()) {
                     plusEnabled = true;
                  } else {
                     plusEnabled = false;
                  }

                  countBinding.buttonPlus.setEnabled(plusEnabled);
               }
            } else {
               if (count.getSelectedCount() < count.getNumberOfTickets()) {
                  plusEnabled = true;
               } else {
                  plusEnabled = false;
               }

               countBinding.buttonPlus.setEnabled(plusEnabled);
            }

            ViewClickKt.setOnSafeClickListener(countBinding.buttonMinus, new Function1() {
               @Override
               public Object invoke(Object value) {
                  Button button = (Button)value;
                  Intrinsics.checkNotNullParameter(button, "it");
                  if (Intrinsics.areEqual(count.getRefundable(), true)) {
                     TicketSelectAdapter.this.transferredCount--;
                  }

                  if (count.getSelectedCount() > 0) {
                     count.setSelectedCount(count.getSelectedCount() - 1);
                     countBinding.textViewCount.setText(String.valueOf(count.getSelectedCount()));
                     SelectChangeListener changeListener = TicketSelectAdapter.this.listener;
                     if (changeListener != null) {
                        // onChanged carries no value, so the listener must read the new selections
                        // through getTickets.
                        changeListener.onChanged();
                     }
                  }

                  countBinding.buttonMinus.setEnabled(count.getSelectedCount() > 0);
                  // This sets plus from the range alone; the rebind that follows reapplies the
                  // transferredCount limit in bindCount.
                  countBinding.buttonPlus.setEnabled(count.getSelectedCount() < count.getNumberOfTickets());
                  TicketSelectAdapter.this.notifyDataSetChanged();
                  return Unit.INSTANCE;
               }
            });
            ViewClickKt.setOnSafeClickListener(countBinding.buttonPlus, new Function1() {
               @Override
               public Object invoke(Object value) {
                  Button button = (Button)value;
                  Intrinsics.checkNotNullParameter(button, "it");
                  if (Intrinsics.areEqual(count.getRefundable(), true)) {
                     TicketSelectAdapter.this.transferredCount++;
                  }

                  if (count.getSelectedCount() < count.getNumberOfTickets()) {
                     // With 4 of 5 selected, a press stores 5, reports the change, and then
                     // disables plus because 5 < 5 is false.
                     count.setSelectedCount(count.getSelectedCount() + 1);
                     countBinding.textViewCount.setText(String.valueOf(count.getSelectedCount()));
                     SelectChangeListener changeListener = TicketSelectAdapter.this.listener;
                     if (changeListener != null) {
                        changeListener.onChanged();
                     }
                  }

                  countBinding.buttonMinus.setEnabled(count.getSelectedCount() > 0);
                  countBinding.buttonPlus.setEnabled(count.getSelectedCount() < count.getNumberOfTickets());
                  TicketSelectAdapter.this.notifyDataSetChanged();
                  return Unit.INSTANCE;
               }
            });
            binding.ticketCountList.addView(countBinding.getRoot());
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Called after a minus or plus press that changed some row's selectedCount; it carries no
    * position or count.
    */
   public interface SelectChangeListener {
      void onChanged();
   }

   public static final class SelectViewHolder extends RecyclerView.ViewHolder {
      private final ViewTicketTransferListItemBinding binding;

      public SelectViewHolder(ViewTicketTransferListItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final ViewTicketTransferListItemBinding getBinding() {
         return this.binding;
      }
   }
}
