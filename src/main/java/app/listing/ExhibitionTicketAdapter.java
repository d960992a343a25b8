/*
 * Binds a list of transferred tickets (TicketV2) into RecyclerView rows. Each row shows the
 * exhibition's ticket image, the recipient's nickname and recipient number, the exhibition name,
 * and a joined summary of ticket names and counts. The adapter itself is the click and long-click
 * listener of every row root, and it is registered when each TicketHolder is built. A click is
 * turned into an adapter position through the attached RecyclerView and passed to the
 * ItemClickListener. A click is acted on only while a RecyclerView is attached and a listener is
 * set, and clicks are throttled through lastClickTime.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.ImageLoader;
import app.ticket.binding.TransferTicketItemBinding;
import jp.selroren.ticket.R;
import jp.selroren.ticket.api.response.v2.ExhibitionDetail;
import jp.selroren.ticket.api.response.v2.Reservation;
import jp.selroren.ticket.api.response.v2.TicketDetails;
import jp.selroren.ticket.api.response.v2.TicketV2;
import jp.selroren.ticket.api.response.v2.Transfer;
import kotlin.collections.CollectionsKt;

public final class ExhibitionTicketAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
   private final Context context;
   /**
    * Time in milliseconds of the last accepted click, or -1 before any click has been accepted;
    * only isClickAllowed reads and writes it.
    */
   private long lastClickTime;
   private ExhibitionTicketAdapter.ItemClickListener listener;
   /**
    * Set while the adapter is attached and cleared on detach; onClick needs it to map a row view
    * to its adapter position, and it ignores clicks while this is null.
    */
   private RecyclerView recyclerView;
   /**
    * May be null, in which case getItemCount reports 0 rows; bindTicket casts each element to
    * TicketV2.
    */
   private List tickets;

   public ExhibitionTicketAdapter(Context context, List tickets) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.tickets = tickets;
      this.lastClickTime = -1L;
   }

   // Allows at most one click per second
   private final boolean isClickAllowed() {
      long lastClick = this.lastClickTime;
      boolean allowed;
      // Strictly more than 1000 ms must have passed: with lastClickTime 5000, a click at 6000 is
      // refused and one at 6001 is allowed. A refused click leaves lastClickTime unchanged, so
      // repeated taps do not push the window forward.
      if (lastClick == -1L || lastClick + 1000L < System.currentTimeMillis()) {
         allowed = true;
      } else {
         allowed = false;
      }

      if (allowed) {
         this.lastClickTime = System.currentTimeMillis();
      }

      return allowed;
   }

   @Override
   public int getItemCount() {
      int count;
      if (this.tickets == null) {
         count = 0;
      } else {
         List tickets = this.tickets;
         Intrinsics.checkNotNull(tickets);
         count = tickets.size();
      }

      return count;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindTicket((ExhibitionTicketAdapter.TicketHolder)holder, position);
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      super.onAttachedToRecyclerView(recyclerView);
      this.recyclerView = recyclerView;
   }

   @Override
   public void onClick(View view) {
      if (this.recyclerView != null) {
         // isClickAllowed is evaluated first, so an accepted click uses up the one-second window
         // even when no listener is set.
         if (this.isClickAllowed() && this.listener != null) {
            RecyclerView attachedView = this.recyclerView;
            Intrinsics.checkNotNull(attachedView);
            Intrinsics.checkNotNull(view);
            // getChildAdapterPosition gives the tapped row's adapter position, or
            // RecyclerView.NO_POSITION (-1) when the view has none, and that value goes to the
            // listener as is.
            int position = attachedView.getChildAdapterPosition(view);
            ExhibitionTicketAdapter.ItemClickListener clickListener = this.listener;
            Intrinsics.checkNotNull(clickListener);
            clickListener.onItemClick(position);
            return;
         }
      }

   }

   @Override
   public boolean onLongClick(View view) {
      // Returning false leaves the long press unconsumed, so although every row registers this
      // adapter, long clicks do nothing here.
      return false;
   }

   @Override
   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      super.onDetachedFromRecyclerView(recyclerView);
      // Dropping the reference makes onClick ignore clicks once the adapter no longer belongs to a
      // RecyclerView.
      this.recyclerView = null;
   }

   public void bindTicket(ExhibitionTicketAdapter.TicketHolder vh, int position) {
      Intrinsics.checkNotNullParameter(vh, "vh");
      List tickets = this.tickets;
      // Binding only happens for positions below getItemCount, which is 0 when the list is null,
      // so the list is non-null here.
      Intrinsics.checkNotNull(tickets);
      TicketV2 ticket = (TicketV2)tickets.get(position);
      TransferTicketItemBinding binding = vh.getBinding();
      ImageLoader.Companion imageLoader = ImageLoader.Companion;
      Context context = this.context;
      ExhibitionDetail exhibition = ticket.getExhibition();
      // A ticket without an exhibition passes a null URL to the image loader.
      imageLoader.load(context, exhibition != null ? exhibition.getTicketUrl() : null).into(binding.imageTicket);
      StringBuilder builder = new StringBuilder();
      builder.append(this.context.getString(R.string.recipient_number_nickname));
      builder.append("：");
      Transfer transfer = ticket.getTransfer();
      builder.append(transfer != null ? transfer.getNickName() : null);
      binding.textViewNickname.setText(builder.toString());
      builder = new StringBuilder();
      builder.append(this.context.getString(R.string.ticket_transfer_receive_number));
      builder.append("：");
      Transfer recipientTransfer = ticket.getTransfer();
      builder.append(recipientTransfer != null ? recipientTransfer.getRecipientNo() : null);
      binding.textViewNumber.setText(builder.toString());
      TextView descriptionView = binding.textViewDescription;
      ExhibitionDetail exhibitionDetail = ticket.getExhibition();
      descriptionView.setText(exhibitionDetail != null ? exhibitionDetail.getExhibitionName() : null);
      // Each reservation detail becomes one entry of the form name, slash, count and then the
      // count-unit string; with no reservation or no details the list stays empty.
      ArrayList ticketCounts = new ArrayList();
      Reservation reservation = ticket.getReservation();
      if (reservation != null) {
         List ticketDetails = reservation.getTicketDetails();
         if (ticketDetails != null) {
            Iterator iterator = ticketDetails.iterator();

            while(iterator.hasNext()) {
               TicketDetails details = (TicketDetails)iterator.next();
               String ticketName = details.getTicketName();
               Integer numberOfTickets = details.getNumberOfTickets();
               String unit = this.context.getString(R.string.ticket_count_unit);
               ticketCounts.add(ticketName + "/" + numberOfTickets + unit);
            }
         }
      }

      builder = new StringBuilder();
      builder.append(this.context.getString(R.string.ticket_list_transfered_number_of_ticket));
      // Entries are joined with " , " and no prefix, postfix or limit (-1), so two entries e1 and
      // e2 give the label followed by "e1 , e2"; an empty list leaves only the label.
      builder.append(CollectionsKt.joinToString(ticketCounts, " , ", "", "", -1, "...", null));
      binding.textViewTicketCount.setText(builder.toString());
   }

   @Override
   public ExhibitionTicketAdapter.TicketHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      LayoutInflater inflater = LayoutInflater.from(this.context);
      TransferTicketItemBinding binding = TransferTicketItemBinding.inflate(inflater, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
      return new ExhibitionTicketAdapter.TicketHolder(binding);
   }

   public final void setItemClickListener(ExhibitionTicketAdapter.ItemClickListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
   }

   /**
    * Replaces the list reference only and sends no change notification, so rows already shown keep
    * their old content until the adapter is notified.
    */
   public final void setTickets(List tickets) {
      this.tickets = tickets;
   }

   /**
    * Transferred-ticket rows open no operation menu, so there is nothing to close.
    */
   public final void closeAllItems() {
   }

   public interface ItemClickListener {
      void onItemClick(int position);
   }

   /**
    * Declared as an inner class, because each holder registers the enclosing adapter as the click
    * and long-click listener of its row root.
    */
   public final class TicketHolder extends RecyclerView.ViewHolder {
      private final TransferTicketItemBinding binding;

      public TicketHolder(TransferTicketItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
         binding.getRoot().setOnClickListener(ExhibitionTicketAdapter.this);
         binding.getRoot().setOnLongClickListener(ExhibitionTicketAdapter.this);
      }

      public final TransferTicketItemBinding getBinding() {
         return this.binding;
      }
   }
}
