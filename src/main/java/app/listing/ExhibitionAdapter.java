package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import analytics.ImageLoader;
import analytics.ViewClickKt;

import java.util.List;

import jp.selroren.ticket.R;
import jp.selroren.ticket.api.response.v2.ExhibitionList;

import app.ticket.binding.ExhibitionListItemBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 展覧会一覧のデータを提供するデータ構造
 */
public final class ExhibitionAdapter extends RecyclerView.Adapter {

    private final @NotNull
    Context context;
    private final @NotNull
    List<ExhibitionList> data;
    private @NotNull
    ExhibitionAdapter.OnExhibitionClickListener listener;
    private @Nullable
    RecyclerView recyclerView;

    /**
     * インタフェース：展示会がクリックされたときのリスナー
     */
    public interface OnExhibitionClickListener {
        /**
         * 展示会がクリックされたことを通知する
         *
         * @param exhibitionList クリックされた展示会
         */
        void onExhibitionClick(ExhibitionList exhibitionList);
    }

    /**
     * ViewHolder：展示会の項目
     *
     * @property binding  Viewを生成するバインディング
     * @property listener 展示会がクリックされたことを通知するリスナー
     */
    public final class ExhibitionViewHolder extends RecyclerView.ViewHolder {
        private final @NotNull
        ExhibitionListItemBinding binding;
        private final @NotNull
        OnExhibitionClickListener listener;

        /**
         * Constructor
         *
         * @param binding  buffer of Views
         * @param listener listener to notify a click event
         */
        public ExhibitionViewHolder(@NotNull ExhibitionListItemBinding binding,
                                    @NotNull OnExhibitionClickListener listener) {
            super(binding.getRoot());

            this.listener = listener;
            this.binding = binding;

            // 行がタップされたときのリスナー
            ViewClickKt.setOnSafeClickListener(binding.viewExhibition, it -> {
                // 選択された展示会をリスナーに通知する
                // A row being removed or laid out again has no position yet, and its tap is dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return null;
                final ExhibitionList exhibitionList = data.get(getAdapterPosition());
                // The item is read from data only when the tap happens, using the index getAdapterPosition()
                // returns.
                listener.onExhibitionClick(exhibitionList);
                return null;
            });
        }

        /**
         * View群を生成するバッファーを取得する
         */
        public @NotNull
        ExhibitionListItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Constructor
     *
     * @param context  Context
     * @param data     表示する展示会の一覧
     * @param listener 展示会がクリックされたことを通知するリスナー
     */
    public ExhibitionAdapter(@NotNull Context context, @NotNull List<ExhibitionList> data,
                             @NotNull OnExhibitionClickListener listener) {
        this.context = context;
        // The list is kept by reference, not copied. getItemCount and binding read it live, so any
        // change to it needs a matching notify call to keep the rows in step.
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Set on attach and cleared again in onDetachedFromRecyclerView.
        this.recyclerView = recyclerView;
    }

    /**
     * 指定された項目位置に指定された View へ指定されたデータを設定する
     *
     * @param viewHolder 設定する項目の View
     * @param position   設定する項目位置
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // 展示会一覧のView と データをバインドする
        final ExhibitionListItemBinding binding = ((ExhibitionViewHolder) viewHolder).getBinding();
        final ExhibitionList exhibitionList = data.get(position);

        // 以下、リストのViewにデータを設定する
        final ImageLoader.Companion companion = ImageLoader.Companion;
        companion.load(context, exhibitionList.getAdUrl()).into(binding.imageViewBanner);
        binding.textViewBannerTitle.setText(exhibitionList.getExhibitionName());
        binding.textViewBannerPlace.setText(exhibitionList.getFacilityName());

        // Start S, connector C and end E give "S C E", joined by single spaces. A null date prints
        // as "null" through string concatenation.
        final String period = exhibitionList.getExhibitionStartDate() + " " +
                context.getString(R.string.period_connector) + " " +
                exhibitionList.getExhibitionEndDate();
        binding.textViewBannerPeriod.setText(period);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared on detach so the adapter keeps no reference to a RecyclerView it is no longer
        // attached to.
        this.recyclerView = null;
    }

    /**
     * 指定された項目のViewタイプに合わせて新しい Viewを生成する
     *
     * @param viewGroup Viewが保持されるViewグループ
     * @param viewType  新しく生成するViewの項目のタイプ
     */
    @Override
    public @NotNull
    RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // 項目のバインディングを生成して ViewHolder を作る
        final ExhibitionListItemBinding binding = ExhibitionListItemBinding.inflate(
                LayoutInflater.from(context), viewGroup, false);
        // Each holder keeps the listener this adapter held when the holder was created.
        return new ExhibitionViewHolder(binding, listener);
    }
}
