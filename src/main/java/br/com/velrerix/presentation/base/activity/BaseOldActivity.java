package br.com.velrerix.presentation.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.velrerix.jesuscopy.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.lib.ui.base.view.contract.BaseActivityContract;

/**
 * Atividade base para suporte a padronização de estrutura e comportamento.
 */
@Deprecated
public abstract class BaseOldActivity extends AppCompatActivity implements BaseActivityContract {
    /**
     * Dialog de progresso base.
     * Útil para padronização de execução de progresso.
     */
    public ProgressDialog mProgressDialog;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Nome da toolbar que será exibido
     * pelo método de setup
     */
    public abstract String getActivityTitle();

    /**
     *
     * LayoutResId do layout que será utilizado
     *
     */
    public abstract int getLayoutResId();

    /**
     * The order matters: the layout must exist before binding finds R.id.toolbar, and binding must
     * fill mToolbar before setupToolbar reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup geral do Layout
        setContentView(getLayoutResId());

        // ButterKnife
        ButterKnife.bind(this);

        // Setup da toolbar
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dispose dialog
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow behaves like the back key.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Esconder dialog de progresso se houver
     */
    public void hideProgressDialog(){
        // Skipped once the activity is destroyed. The reference is kept either way.
        if(mProgressDialog != null && !isDestroyed()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean isActivityDestroyed(){
        return isDestroyed();
    }

    /**
     * Aplica o setup na toolbar e
     * ela já exibe o seu título.
     */
    public final void setupToolbar() {
        // A layout without R.id.toolbar leaves mToolbar null, so no action bar or title is set.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            setTitle(getActivityTitle());
        }
    }

    /**
     * Exibir dialog de progresso centralizado na tela
     *
     * @param pMessage Mensagem de progresso
     */
    public void showProgressDialog(String pMessage){
        if(!isActivityDestroyed()){
            // Each call dismisses any previous dialog, builds a new one and replaces the field.
            if(mProgressDialog != null){
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(this);

            mProgressDialog.setMessage(pMessage);
            mProgressDialog.setIndeterminate(true);
            // Cancelable, so the user can close it with back.
            mProgressDialog.setCancelable(true);

            mProgressDialog.show();
        }
    }

    public void enableHomeButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
