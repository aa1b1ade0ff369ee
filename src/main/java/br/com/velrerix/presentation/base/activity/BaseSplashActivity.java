package br.com.velrerix.presentation.base.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.velrerix.activities.SplashActivity;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.presentation.home.pro.HomeProActivity;
import br.com.velrerix.presentation.user.login.LoginActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.infra.util.AppInfo;
import br.com.velrerix.data.preferences.BiblePreferences;
import br.com.velrerix.core.util.TextUtils2;
import app.core.lib.events.app.startup.ConfigLoadEvent;
import app.core.lib.events.app.startup.SessionCheckEvent;
import app.core.lib.events.app.startup.SplashStartedEvent;

import de.greenrobot.event.EventBus;

/**
 * Splash screen: it sends the startup events, animates the logo and, after a fixed delay, routes
 * to home or login.
 */
public class BaseSplashActivity extends AppCompatActivity {
	@BindView(R.id.splash_img_logo)
	public ImageView mImgLogo;

	public CountDownTimer splashTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout padrão para esta tela de splash
		setContentView(R.layout.activity_splash);

		// ButterKnife
		ButterKnife.bind(this);


		// Enviar eventos iniciais pelo eventBus
		initEventBus();

		// Timer de startup de aplicativo
		initTimer();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Animação de logo
		startLogoAnimation();

		// Start do timer
		if(splashTimer != null){
			splashTimer.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Eliminar contador
		if(splashTimer != null){
			splashTimer.cancel();
		}
	}

	public void openDeepLink(){
		// Valores no intent
		String deepLink = this.getIntent().getStringExtra("DEEP_LINK_URI");

		if(TextUtils2.isNotEmpty(deepLink)){
			// Criar intent base para abrir aplicativo de deepLink
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));

			// A link that no installed app can handle is dropped silently.
			try{
				// Chamar intent
				startActivity(intent);
			} catch(ActivityNotFoundException ignored){
				// Ignorar caso não haja um aplicativo para abrir
			}

			// Limpar valores já utilizados
			if(this.getIntent().getExtras() != null){
				this.getIntent().removeExtra("DEEP_LINK_URI");
			}
		}
	}

	public static void restartApp(Activity pActivity) {
		// Enviar reinicialização padrão
		pActivity.startActivity(Intent.makeRestartActivityTask(new Intent(pActivity, SplashActivity.class).getComponent()));
	}

	public void initTimer(){
		// 2000 ms in total with 1000 ms ticks. Only onFinish acts, so navigation happens about two
		// seconds after start.
		splashTimer = new CountDownTimer(2000, 1000) {
			@Override
			public void onTick(long l) {/*Não implementado*/}

			/**
			 * Quando o tempo estoura,
			 * chamamos o método para checar validade
			 * da sessão de usuário
			 */
			@Override
			public void onFinish() {
                navigateNext();
			}
		};
	}

	public final void startLogoAnimation(){
		if(mImgLogo != null){
			// Animacao de logo
			Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_logo);

			//Inicia animação
			mImgLogo.startAnimation(logoAnimation);
		}
	}

    public void navigateNext(){
        BasicUserPerson user = AppInfo.getInstance().getUser();

        boolean isThereAPendingTerm = AppInfo.getInstance().getBoolean("IS_THERE_A_PENDING_TERM", false);

        // While a term is pending, the splash stays open and this method navigates nowhere.
        if(isThereAPendingTerm)

            return;

        if(user != null) {
            // The deep link is started after home, so it opens on top. This activity is not
            // finished on this path.
            HomeProActivity.Companion.start(this);
            openDeepLink();
        } else {
            LoginActivity.start(this, null);
            finish();
        }
    }

	public void initEventBus(){
		// The three startup events are sent in this order, before BiblePreferences is initialised
		// and before the timer exists.
		EventBus.getDefault().post(new SplashStartedEvent());
		EventBus.getDefault().post(new SessionCheckEvent());
		EventBus.getDefault().post(new ConfigLoadEvent());

		BiblePreferences.init(this);
	}
}
