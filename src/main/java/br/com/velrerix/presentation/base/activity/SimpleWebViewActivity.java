package br.com.velrerix.presentation.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.AdvancedWebView;

import butterknife.BindView;

/**
 * Classe simples padrão que oferece suporte para a exibição de uma Web View simples.
 * Permite o uso por extensão para uma View específica.
 */
public class SimpleWebViewActivity extends BaseOldActivity {

	@BindView(R.id.simple_web_view_wbv_content)
	public AdvancedWebView mWebViewContent;

	@BindView(R.id.simple_web_view_pgb_loading_web_view)
	public ProgressBar mPgbLoadingWebViewContent;

	public String title;
	public String pageUrl;
	public String analyticsTitle;

	/**
	 * These extra keys must match the ones read in readArguments and written in
	 * onSaveInstanceState.
	 */
	public static Intent createIntent(Activity activity, String url, String title, String analyticsTitle) {
		Intent intent = new Intent(activity, SimpleWebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("page_url", url);
		intent.putExtra("title_analytics", analyticsTitle);

		return intent;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_simple_web_view;
	}

	@Override
	public String getActivityTitle() {
		// The title is always read from the launch intent, even after a state restore.
		if (getIntent().getExtras() != null)
			return getIntent().getExtras().getString("title");
		else return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout, binds views and sets up the toolbar. enableHomeButton
		// and setupViews depend on that running first.
		super.onCreate(savedInstanceState);

		// Habilitar botão de home
		enableHomeButton();

		// Ler parâmetros capturados
		readArguments(savedInstanceState);

		// Realizar setup estrutural desta activity
		setupViews();
	}

	@Override
	public void onDestroy() {
		// The web view is destroyed after the superclass teardown.
		super.onDestroy();

		if(mWebViewContent != null){
			mWebViewContent.destroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Salvar título
		outState.putString("title", title);

		// salvar url da página na tag forçada
		outState.putString("page_url", pageUrl);

		// Salvar título para analytics
		outState.putString("title_analytics", analyticsTitle);
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves only when none is left.
		if(mWebViewContent != null && mWebViewContent.canGoBack()){
			mWebViewContent.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Unlike the base class, the up arrow finishes directly and skips the web history.
		if(id == android.R.id.home){
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Needs pageUrl to be set. The listener is attached before the load so the first page events
	 * are caught.
	 */
	public final void setupWebView() {
		// Listener de carregamento da página
		mWebViewContent.setPageLoadingListener(new AdvancedWebView.PageLoadingListener() {
			@Override
			public void onPageStarted(WebView view, String url) {
				if(mPgbLoadingWebViewContent != null){
					// Exibir progresso de carregamento
					mPgbLoadingWebViewContent.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageError(int pCode, String pDescription, String pFailingUrl) {
				if(mPgbLoadingWebViewContent != null){
					mPgbLoadingWebViewContent.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Restart de scrolling
				if(mPgbLoadingWebViewContent != null){
					// The scroll reset runs only when the progress bar is bound.
					view.scrollTo(0, 0);

					mPgbLoadingWebViewContent.setVisibility(View.GONE);
				}
			}
		});

		// Carregar a página
		mWebViewContent.loadUrl(pageUrl);
	}

	/**
	 * Recuperar argumentos capturados e popular variáveis
	 * para uso do componente fora do seu escopo de mudanças
	 * de ciclo de vida
	 * @param pSavedInstanceState Estado de recuperação
	 */
	public final void readArguments(Bundle pSavedInstanceState) {
		Bundle argument = pSavedInstanceState;

		// A saved state takes precedence over the launch intent, so a restore reuses the saved
		// URL.
		if(argument == null){
			argument = getIntent().getExtras();
		}

		if(argument != null){
			// The analytics title falls back to the display title when absent.
			analyticsTitle = argument.getString("title_analytics", getActivityTitle());
			// The bundle value is ignored here; title always comes from the intent.
			title = getActivityTitle();
			pageUrl = argument.getString("page_url");
		}
	}

	public final void setupViews(){
		// Atualizar título da Activity
		setTitle(title);

		// Setup web view
		setupWebView();
	}
}
