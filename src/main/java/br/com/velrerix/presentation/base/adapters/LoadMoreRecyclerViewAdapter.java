package br.com.velrerix.presentation.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.jesuscopy.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Adapter usado no {@link androidx.recyclerview.widget.RecyclerView} para exibir o loading
 * no final da lista para apresentar a animação de paginação.
 */
public abstract class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While true, one extra row sits at position getDataCount(). getItemCount is the data count
     * plus 0 or 1.
     */
    public boolean hasLoadMore;
    /**
     * Once set, this stays true. Neither removeLoadMore nor showLoadMore resets it, so later
     * loaders also use the full-width layout.
     */
    public boolean fullWidthLoading = false;

    /**
     * Injeta o loader de scroll.
     */
    public void showLoadMore() {
        // The guard stops a second loader row from being inserted. With 10 data items, the loader
        // goes in at position 10.
        if (!this.hasLoadMore) {
            this.hasLoadMore = true;
            notifyItemInserted(getDataCount());
        }
    }

    public void showLoadMoreFullWidth() {
        if (!this.hasLoadMore) {
            this.hasLoadMore = true;
            fullWidthLoading = true;
            notifyItemInserted(getDataCount());
        }
    }

    /**
     * Remove o loader do scroll.
     */
    public void removeLoadMore() {
        // The removed position is computed from the current data count. The loader must therefore
        // be removed before the data count changes, or the notified position will not be the
        // loader's.
        if (hasLoadMore) {
            this.hasLoadMore = false;
            notifyItemRemoved(getDataCount());
        }
    }

    /**
     * Pega o número de dados carregados, cada sub-classe deve informar a quantidade de dados
     * que o {@link RecyclerView.Adapter} possuí.
     *
     * @return Número de dados.
     */
    public abstract int getDataCount();

    /**
     * Mapeamento para o {@code ViewHolder} dos dados do {@link RecyclerView.Adapter}, para os
     * objetos retorne o {@code RecyclerView.ViewHolder} apropriado.
     *
     * @param parent   Recipiente que os {@code ViewHolder}s pertencem.
     * @param viewType Tipo da view com base nisso deve retornar um tipo de {@code ViewHolder}.
     * @return {@code RecyclerView.ViewHolder}
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Realiza a injeção dos dados ou a operação desejada no {@code ViewHolder} criado para demonstrar
     * os dados gerenciado pelo {@link RecyclerView.Adapter}.
     *
     * @param holder   {@code ViewHolder} com a view já criado, basta configurar os dados.
     * @param position Posição do elemento no {@link RecyclerView.Adapter}.
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Identifica se a lista está mostrando o paginador
     *
     * @return {@code boolean}
     */
    public boolean isLoadMoreShown() {
        return hasLoadMore;
    }

    /**
     * Gets data count plus loader.
     */
    @Override
    public int getItemCount() {
        return getDataCount() + (hasLoadMore ? 1 : 0);
    }

    /**
     * Returns the view type for a position. Type ViewLoading if there is load more and the
     * position is greater than number of data.
     *
     * @param position Adapter position to query
     */
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the data count is the loader while it is shown. Subclasses must
        // not use view type 1 for their own rows, since onCreateViewHolder would build a loader
        // for it.
        return hasLoadMore && position >= getDataCount() ? ViewLoading : 0;
    }

    /**
     * Creates a {@link LoadingViewHolder} if viewType is ViewLoading, otherwise call
     * {@link #createItemViewHolder(ViewGroup, int)}
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ViewLoading == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load, parent, false);
            return new LoadingViewHolder(view);
        }

        return createItemViewHolder(parent, viewType);
    }

    /**
     * Binds the load more {@link RecyclerView.ViewHolder} or calls
     * {@link #bindItemViewHolder(RecyclerView.ViewHolder, int)} if the position is smaller than data count.
     *
     * @param holder   {@link RecyclerView.ViewHolder} to bind data
     * @param position Adapter position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched by holder class, not by position.
        if (holder instanceof LoadingViewHolder) {

            final LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            viewHolder.mContainerLoading.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // In full-width mode the container wraps its width and fills the parent's height.
            if (fullWidthLoading) {
                containerLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
            }

            viewHolder.mContainerLoading.setLayoutParams(containerLayoutParams);
            viewHolder.mContainerLoading.requestLayout();

            // The loading text is always hidden; only the progress bar shows.
            viewHolder.mTxtLoading.setVisibility(View.GONE);

            LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            if (fullWidthLoading) {
                progressLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
            }

            progressLayoutParams.setMargins(0, 0, 0, 0);

            viewHolder.mPgbLoading.setLayoutParams(progressLayoutParams);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    /**
     * Loader view type. Data rows get 0 from getItemViewType.
     */
    private static final int ViewLoading = 1;

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_container_load)
        public LinearLayout mContainerLoading;

        @BindView(R.id.pgb_load)
        public ProgressBar mPgbLoading;

        @BindView(R.id.txt_load)
        public TextView mTxtLoading;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
