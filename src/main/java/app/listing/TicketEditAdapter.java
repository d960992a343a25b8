/*
 * Shows one row per TicketCount, in which the user steps the selected count of that ticket type
 * with minus and plus buttons. Each bind inflates a fresh count view into the row's
 * ticketCountList and shows either the price or the ticket code, depending on editable. It also
 * wires click handlers that change selectedCount directly on the TicketCount object held in the
 * list. After every change, the optional ChangeListener receives the row's new count and the whole
 * adapter is notified, so every row is rebound from the updated objects. getTickets and
 * getTicketItems both return the list the adapter was built with, which then holds the edited
 * counts.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import analytics.PriceFormatter;
import analytics.ViewClickKt;
import app.ticket.binding.ViewTicketTransferListCountBinding;
import app.ticket.binding.ViewTicketTransferListItemBinding;
import kotlin.jvm.functions.Function1;
import jp.selroren.ticket.data.common.TicketCount;
import kotlin.Unit;

public final class TicketEditAdapter extends RecyclerView.Adapter {
   public static final TicketEditAdapter.Companion Companion = new TicketEditAdapter.Companion((DefaultConstructorMarker)null);
   private final Context context;
   private final boolean editable;
   private final TicketEditAdapter.ChangeListener listener;
   /**
    * Holds the same list reference passed to the constructor; the buttons edit its elements in
    * place, and no method replaces it.
    */
   private final List<TicketCount> tickets;

   public TicketEditAdapter(Context context, List<TicketCount> ticketList, TicketEditAdapter.ChangeListener listener, boolean editable) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(ticketList, "ticketList");
      this.context = context;
      this.tickets = ticketList;
      this.listener = listener;
      this.editable = editable;
   }

   // Default-arguments constructor: mask bit 4 falls back to no listener, bit 8 to not editable
   public TicketEditAdapter(Context context, List<TicketCount> ticketList, TicketEditAdapter.ChangeListener listener, boolean editable, int mask, DefaultConstructorMarker marker) {
      this(context, ticketList, (mask & 4) != 0 ? null : listener, (mask & 8) != 0 ? false : editable);
   }

   // Not editable, as TicketCollectActivity creates it
   public TicketEditAdapter(Context context, List<TicketCount> ticketList, TicketEditAdapter.ChangeListener listener) {
      this(context, ticketList, listener, false);
   }

   @Override
   public int getItemCount() {
      return this.tickets.size();
   }

   /**
    * Returns the same list as getTickets; both give the caller the counts as edited by the
    * buttons.
    */
   public final List<TicketCount> getTicketItems() {
      return this.tickets;
   }

   public final List<TicketCount> getTickets() {
      return this.tickets;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindCount((TicketEditAdapter.EditViewHolder)holder, position);
   }

   public void bindCount(TicketEditAdapter.EditViewHolder vh, int position) {
      Intrinsics.checkNotNullParameter(vh, "vh");
      final TicketCount count = this.tickets.get(position);
      final ViewTicketTransferListItemBinding binding = vh.getBinding();
      binding.textViewTarget.setText(count.getTicketName());
      // A recycled row still holds the count view from its previous bind, so removing it first
      // keeps exactly one count view per row.
      binding.ticketCountList.removeAllViews();
      LayoutInflater inflater = LayoutInflater.from(this.context);
      LinearLayout countList = binding.ticketCountList;
      final ViewTicketTransferListCountBinding countBinding = ViewTicketTransferListCountBinding.inflate(inflater, countList, false);
      // Editable rows show the price, and read-only rows show the ticket code in the date view
      // instead.
      if (this.editable) {
         countBinding.textViewPrice.setVisibility(View.VISIBLE);
         countBinding.textViewDate.setVisibility(View.GONE);
      } else {
         countBinding.textViewPrice.setVisibility(View.GONE);
         countBinding.textViewDate.setVisibility(View.VISIBLE);
      }

      // The price and code texts are both set whatever editable is; only their visibility differs.
      countBinding.textViewPrice.setText(PriceFormatter.Companion.format(count.getPrice()));
      countBinding.textViewCount.setText(String.valueOf(count.getSelectedCount()));
      countBinding.textViewDate.setText(count.getTicketCode());
      // The buttons start enabled only inside the range 0 to numberOfTickets: with 0 selected
      // minus is off, and with 3 of 3 selected plus is off.
      countBinding.buttonMinus.setEnabled(count.getSelectedCount() > 0);
      countBinding.buttonPlus.setEnabled(count.getSelectedCount() < count.getNumberOfTickets());
      View iconTransferred = binding.iconTransferred;
      Intrinsics.checkNotNullExpressionValue(iconTransferred, "iconTransferred");
      int visibility;
      // areEqual against true treats a null transferred flag like false, which hides the icon.
      if (Intrinsics.areEqual(count.getTransferred(), true)) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      iconTransferred.setVisibility(visibility);
      // The handlers capture this bind's count and countBinding; a later bind inflates a new count
      // view with new handlers, so earlier handlers only touch views that are no longer shown.
      ViewClickKt.setOnSafeClickListener(countBinding.buttonMinus, new Function1() {
         @Override
         public Object invoke(Object value) {
            Button button = (Button)value;
            Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
            // The check repeats the button's enabled rule, so the count cannot drop below 0 even
            // if a click lands before the button is disabled.
            if (count.getSelectedCount() > 0) {
               count.setSelectedCount(count.getSelectedCount() - 1);
               countBinding.textViewCount.setText(String.valueOf(count.getSelectedCount()));
               ChangeListener changeListener = TicketEditAdapter.this.listener;
               if (changeListener != null) {
                  // The listener receives this row's new selected count, not a total over all
                  // rows.
                  changeListener.onCountChanged(count.getSelectedCount());
               }
            }

            countBinding.buttonMinus.setEnabled(count.getSelectedCount() > 0);
            countBinding.buttonPlus.setEnabled(count.getSelectedCount() < count.getNumberOfTickets());
            // Rebinding every row rebuilds all count views from the TicketCount objects, which
            // also recomputes the button states just set here.
            TicketEditAdapter.this.notifyDataSetChanged();
            return Unit.INSTANCE;
         }
      });
      ViewClickKt.setOnSafeClickListener(countBinding.buttonPlus, new Function1() {
         @Override
         public Object invoke(Object value) {
            Button button = (Button)value;
            Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
            if (count.getSelectedCount() < count.getNumberOfTickets()) {
               // With 2 of 3 selected, a press stores 3, shows it, reports 3 to the listener, and
               // then disables plus because 3 < 3 is false.
               count.setSelectedCount(count.getSelectedCount() + 1);
               countBinding.textViewCount.setText(String.valueOf(count.getSelectedCount()));
               ChangeListener changeListener = TicketEditAdapter.this.listener;
               if (changeListener != null) {
                  changeListener.onCountChanged(count.getSelectedCount());
               }
            }

            countBinding.buttonMinus.setEnabled(count.getSelectedCount() > 0);
            countBinding.buttonPlus.setEnabled(count.getSelectedCount() < count.getNumberOfTickets());
            TicketEditAdapter.this.notifyDataSetChanged();
            return Unit.INSTANCE;
         }
      });
      binding.ticketCountList.addView(countBinding.getRoot());
   }

   @Override
   public TicketEditAdapter.EditViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      LayoutInflater inflater = LayoutInflater.from(this.context);
      ViewTicketTransferListItemBinding binding = ViewTicketTransferListItemBinding.inflate(inflater, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
      return new TicketEditAdapter.EditViewHolder(binding);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Called after each minus or plus press that changed a row's selectedCount, with that row's
    * updated value.
    */
   public interface ChangeListener {
      void onCountChanged(int count);
   }

   public static final class EditViewHolder extends RecyclerView.ViewHolder {
      private final ViewTicketTransferListItemBinding binding;

      public EditViewHolder(ViewTicketTransferListItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final ViewTicketTransferListItemBinding getBinding() {
         return this.binding;
      }
   }
}
