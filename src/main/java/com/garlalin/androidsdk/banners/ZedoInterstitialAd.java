/*
 * Shows an ad for an alias as a full-window dialog. loadAd runs AdLoadTask, which picks an ad from
 * the local stores (online or offline), fills the dialog's fields with its type, size, image or
 * HTML and click URL, marks the ad consumed and then calls show(). The first show() runs onCreate,
 * which builds the ad view from those fields, so the load must finish before the dialog is shown.
 * onShow starts the entrance animation and reports the render to ZedoAdServingService, and the
 * close button appears only when that animation ends. Clicks, MRAID close events and web
 * navigation all dismiss the dialog, and onStop then releases its bitmaps and web views.
 */
package com.garlalin.androidsdk.banners;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.garlalin.androidsdk.core.helper.AdUtils;
import com.garlalin.androidsdk.data.dao.AdAttachmentDao;
import com.garlalin.androidsdk.data.dao.AdClickDao;
import com.garlalin.androidsdk.data.dao.AdInfoDao;
import com.garlalin.androidsdk.data.model.AdAttachment;
import com.garlalin.androidsdk.data.model.AdClick;
import com.garlalin.androidsdk.data.model.AdInfo;
import com.garlalin.androidsdk.mraid.MraidListener;
import com.garlalin.androidsdk.mraid.MraidView;
import com.garlalin.androidsdk.service.ZedoAdServingService;
import com.garlalin.androidsdk.utils.DefaultManager;

import java.lang.ref.WeakReference;

public final class ZedoInterstitialAd extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener, Animation.AnimationListener, MraidListener,
        MraidView.CloseListener {

   /**
    * Callbacks with empty default bodies, so a subclass overrides only the events it needs; both
    * are skipped when the owner activity is finishing.
    */
   public static abstract class ZedoInterstitialListener {
      public void onNoAdsAvailable() {
      }

      public void onAdClosed() {
      }
   }

   /**
    * With this constructor layoutMode is FILL_PARENT, which selects the layout with margins kept
    * free for the close button, a transparent container and interstitial mode 1.
    */
   public ZedoInterstitialAd(Context context, String adAlias) {
      super(context);
      this.layoutMode = ViewGroup.LayoutParams.FILL_PARENT;
      this.adAlias = adAlias;
   }

   /**
    * The dialog uses the translucent fullscreen style, and layoutMode stores that style id; since
    * it differs from FILL_PARENT, onCreate centres the ad on a black full-window container with no
    * close-button margins.
    */
   public ZedoInterstitialAd(Context context, int theme, String adAlias) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      this.layoutMode = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
      this.adAlias = adAlias;
   }

   /**
    * Relies on AdLoadTask having set adType, adSize, the bitmap or HTML and closeButtonDrawable,
    * since this runs on the first show(), which that task triggers.
    */
   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setBackgroundDrawable(null);
      setCanceledOnTouchOutside(false);
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      container = new RelativeLayout(getContext());
      container.setPadding(0, 0, 0, 0);
      setContentView(container);

      setOnShowListener(this);
      setOnDismissListener(this);

      // The close button goes into the window's decor view rather than the ad container, so it
      // sits at the window's top right outside the animated content; it stays GONE until
      // onAnimationEnd.
      closeButton = new ImageView(getContext());
      closeButton.setScaleType(ScaleType.FIT_START);
      closeButton.setBackgroundColor(Color.TRANSPARENT);
      closeButton.setImageDrawable(closeButtonDrawable);
      closeButton.setOnClickListener(this);
      closeButton.setVisibility(View.GONE);
      closeButtonMargin = AdUtils.dpToPx(getContext(), 25);

      FrameLayout.LayoutParams cbParam = new FrameLayout.LayoutParams(AdUtils.dpToPx(getContext(), 40),
              AdUtils.dpToPx(getContext(), 50));
      cbParam.gravity = Gravity.RIGHT;

      FrameLayout rootContainer = (FrameLayout) getWindow().getDecorView();
      rootContainer.addView(closeButton, cbParam);
      rootContainer.setPadding(0, 0, 0, 0);
      rootContainer.setBackgroundColor(Color.TRANSPARENT);

      View adContainer = null;
      // stdbanner ads with htmlData (GIF files) render in a WebView whose links are caught by
      // DismissingWebViewClient, and the page itself is loaded later, in onShow; other stdbanner
      // images use an ImageView whose click opens clickUrl through onClick.
      if (adType.equalsIgnoreCase("stdbanner")) {
         if (!TextUtils.isEmpty(htmlData)) {
            WebView webView = new WebView(getContext());
            webView.setBackgroundColor(Color.TRANSPARENT);
            webViewClient = new DismissingWebViewClient(this);
            webView.setWebViewClient(webViewClient);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            adContainer = webView;
         } else {
            ImageView imageView = new ImageView(getContext());
            // Only the FILL_PARENT layout stretches the bitmap to adSize; otherwise the
            // ImageView's default scaling keeps the bitmap's proportions.
            if (layoutMode == ViewGroup.LayoutParams.FILL_PARENT) {
               imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            imageView.setImageBitmap(adBitmap);
            imageView.setOnClickListener(this);
            adContainer = imageView;
         }
      } else if (adType.equalsIgnoreCase("html")) {
         MraidView mraidView = new MraidView(getContext(), true);
         mraidView.setCloseListener(this);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mraidView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
         }
         mraidView.setBackgroundColor(Color.TRANSPARENT);
         mraidView.setMraidListener(this);
         mraidView.loadHtml(htmlContent);
         int viewWidth;
         // The initial scale is the view width as a percentage of the attachment's width units, so
         // the HTML fills the view; e.g. a 1080 px view, a 75 px margin and 320 units give (1080 -
         // 75) / 320 * 100 = 314 after truncation.
         if (layoutMode == ViewGroup.LayoutParams.FILL_PARENT) {
            viewWidth = adSize.first - closeButtonMargin;
         } else {
            viewWidth = adSize.first;
         }
         int scale = calculatePercent(viewWidth, widthUnits);
         mraidView.setInitialScale(scale);
         adContainer = mraidView;
      }

      // Types 1 and 2 slide by the ad height in pixels, 3 fades and 4 scales; any other value,
      // including the default 0, uses AdUtils.defaultAnimation.
      switch (animationType) {
         case 1:
            entranceAnimation = AdUtils.slideDownAnimation(adHeight);
            break;
         case 2:
            entranceAnimation = AdUtils.slideUpAnimation(adHeight);
            break;
         case 3:
            entranceAnimation = AdUtils.fadeInAnimation();
            break;
         case 4:
            entranceAnimation = AdUtils.scaleInAnimation();
            break;
         default:
            entranceAnimation = AdUtils.defaultAnimation();
      }

      adView = adContainer;
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adSize.first, adSize.second);
      lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      // In FILL_PARENT mode the ad is offset by closeButtonMargin from the top and the right so
      // the close button does not cover it, and the container below is made taller by the same
      // margin.
      if (layoutMode == ViewGroup.LayoutParams.FILL_PARENT) {
         lp.topMargin = closeButtonMargin;
         lp.rightMargin = closeButtonMargin;
      }

      // These params exist only because setContentView ran above; the cast relies on the content
      // parent being a FrameLayout.
      FrameLayout.LayoutParams wrapParams = (FrameLayout.LayoutParams) container.getLayoutParams();
      if (layoutMode == ViewGroup.LayoutParams.FILL_PARENT) {
         wrapParams.width = adSize.first;
         wrapParams.height = adSize.second + closeButtonMargin;
         wrapParams.gravity = Gravity.RIGHT + Gravity.TOP;
         container.setLayoutParams(wrapParams);

         // currentInterstitialMode is shared static state: 1 for this layout, 0 for the
         // full-window one, and onStop resets it to -1.
         DefaultManager.currentInterstitialMode = 1;
         container.setBackgroundColor(Color.TRANSPARENT);
      } else {
         wrapParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
         wrapParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
         container.setLayoutParams(wrapParams);
         DefaultManager.currentInterstitialMode = 0;
         container.setBackgroundColor(Color.BLACK);
      }

      container.addView(adContainer, lp);
   }

   public final void setListener(ZedoInterstitialListener listener) {
      this.listener = listener;
   }

   /**
    * Runs when the dialog is dismissed and frees the ad's bitmap or web view, the close button
    * bitmap and the animation; adView ends up null, so a later onShow does nothing.
    */
   @Override
   protected final void onStop() {
      super.onStop();
      setOnShowListener(null);
      DefaultManager.currentInterstitialMode = -1;
      container.removeAllViews();
      // These branches mirror onCreate: the ImageView case recycles adBitmap, the GIF page case
      // also drops the web client's weak reference, and the html case clears the MraidView through
      // the WebView cast.
      if ("stdBanner".equalsIgnoreCase(adType)) {
         if (TextUtils.isEmpty(htmlData)) {
            ImageView imageView = (ImageView) adView;
            if (adBitmap != null && !adBitmap.isRecycled()) {
               adBitmap.recycle();
               adBitmap = null;
            }

            imageView.setImageBitmap(null);
            imageView.setImageDrawable(null);
         } else {
            clearWebView((WebView) adView);
            webViewClient.clearReference();
            webViewClient = null;
         }
      } else if ("html".equalsIgnoreCase(adType)) {
         clearWebView((WebView) adView);
      }

      // Recycling frees the close button's pixels at once; the image and drawable are then
      // detached so the recycled bitmap is not drawn.
      Bitmap bitmap = closeButtonDrawable.getBitmap();
      if (!bitmap.isRecycled()) {
         bitmap.recycle();
      }

      closeButton.setImageBitmap(null);
      closeButton.setImageDrawable(null);
      closeButtonDrawable = null;
      entranceAnimation.cancel();
      entranceAnimation.setAnimationListener(null);
      entranceAnimation = null;
      adView = null;
   }

   /**
    * Detaches the client, drops the cache and blanks the page. freeMemory is used only below
    * KitKat; from Jelly Bean MR2 the page is replaced with about:blank, and before that clearView
    * is used.
    */
   private static void clearWebView(WebView webView) {
      webView.setWebViewClient(null);
      webView.clearCache(true);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
         webView.freeMemory();
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
         webView.loadUrl("about:blank");
      } else {
         webView.clearView();
      }
   }

   private RelativeLayout container;
   private Animation entranceAnimation;
   private View adView;
   private ImageView closeButton;
   private DismissingWebViewClient webViewClient;
   private Bitmap adBitmap;
   private ZedoInterstitialListener listener;
   private String adAlias;
   private String adType;
   private int widthUnits;
   private int adWidth;
   private int adHeight;
   private String clickUrl;
   private BitmapDrawable closeButtonDrawable;
   private int closeButtonMargin;
   private String htmlContent;
   private Pair<Integer, Integer> adSize;
   private String htmlData;
   private int layoutMode;
   private long adId;
   public int animationType;

   /**
    * The task itself calls show() when an ad is ready, so callers do not show the dialog
    * themselves.
    */
   public final void loadAd() {
      new AdLoadTask(this).execute((Void) null);
   }

   /**
    * Runs the store lookups off the main thread and writes the results straight into the dialog's
    * fields, which onCreate reads once onPostExecute calls show(). The result is null when no ad
    * exists, false when the attachment is at most 1x1, and true when the ad is ready.
    */
   static final class AdLoadTask extends AsyncTask {
      private Context appContext;
      private AdInfo adInfo;
      private ZedoInterstitialAd interstitialAd;

      @Override
      protected final Object doInBackground(Object[] params) {
         AdInfoDao adInfoStore = AdInfoDao.getInstance(appContext);
         // Without a network the lookup goes through findOfflineAd instead of findAd.
         if (AdUtils.isNetworkAvailable(appContext)) {
            adInfo = adInfoStore.findAd(interstitialAd.adAlias);
         } else {
            adInfo = adInfoStore.findOfflineAd(interstitialAd.adAlias);
         }

         Boolean ret;
         if (adInfo == null) {
            ret = null;
         } else {
            interstitialAd.adId = adInfo.getId();

            AdAttachment adAttachmentInfo = AdAttachmentDao.getInstance(appContext).getAttachment(adInfo.getAttachmentId());
            // An attachment at most 1 by 1 in both dimensions is consumed and reported as rendered
            // without being shown; a size such as 1 by 250 still passes.
            if (adAttachmentInfo.getWidth() <= 1 && adAttachmentInfo.getHeight() <= 1) {
               adInfoStore.consumeAd(interstitialAd.adId);
               ret = false;
            } else {
               interstitialAd.adType = adInfo.getType();
               interstitialAd.widthUnits = adAttachmentInfo.getWidth();
               interstitialAd.adWidth = AdUtils.dpToPx(appContext, adAttachmentInfo.getWidth());
               interstitialAd.adHeight = AdUtils.dpToPx(appContext, adAttachmentInfo.getHeight());

               AdClick clickInfo = AdClickDao.getInstance(appContext)
                       .getClick(interstitialAd.adId);
               interstitialAd.clickUrl = clickInfo.getClickUrl();

               if ("stdBanner".equalsIgnoreCase(adInfo.getType())) {
                  String filePath = adAttachmentInfo.getFilePath();
                  if (AdUtils.normalizePath(filePath).endsWith(".gif")) {
                     filePath = "file://" + filePath;
                     String href = interstitialAd.clickUrl == null ? "" : TextUtils.htmlEncode(interstitialAd.clickUrl);
                     String anchor = "<a href=\"" + href + "\" target=\"_blank\">"
                             + "<img src=\"" + TextUtils.htmlEncode(filePath) + "\"/></a></body></html>";
                     interstitialAd.htmlData = "<html>" + "<head>" + "<style>" + "body{padding:0px;margin:0px;} "
                             + "img{width:100%;height:100%}" + "</style>" + "</head>" + "<body>" + anchor;
                  } else {
                     interstitialAd.adBitmap = BitmapFactory.decodeFile(filePath);
                  }
               } else if ("html".equalsIgnoreCase(adInfo.getType())) {
                  interstitialAd.htmlContent = adAttachmentInfo.getHtml();
               }

               interstitialAd.closeButtonDrawable = DefaultManager.getCloseButtonDrawable(appContext);

               // Scale the ad to fit the screen while keeping its aspect ratio
               int screenHeight = interstitialAd.getContext().getResources().getDisplayMetrics().heightPixels;
               // In FILL_PARENT mode twice the status bar height is taken from the usable height.
               if (interstitialAd.layoutMode == ViewGroup.LayoutParams.FILL_PARENT) {
                  screenHeight -= (AdUtils.getStatusBarHeight(interstitialAd.getContext()) << 1);
               }

               float width = interstitialAd.adWidth;
               float height = interstitialAd.adHeight;
               // The smaller ratio keeps both sides on screen; e.g. a 960x1440 px ad on a 1080 px
               // wide screen with 1770 px usable height gives min(1.125, 1.229) = 1.125 and adSize
               // 1080x1620.
               float scale = Math.min(AdUtils.getScreenWidth(interstitialAd.getContext()) / width,
                       screenHeight / height);

               interstitialAd.adSize = new Pair<>(Math.round(width * scale), Math.round(height * scale));

               // The ad is consumed only after every field is set; a lookup that finds nothing
               // consumes nothing.
               adInfoStore.consumeAd(interstitialAd.adId);
               ret = true;
            }
         }

         return ret;
      }

      /**
       * adInfo is checked before ret is unboxed, because ret is null exactly when adInfo is.
       */
      @Override
      protected final void onPostExecute(Object result) {
         Boolean ret = (Boolean) result;
         if (adInfo == null) {
            // -1 signals that nothing was found for the alias; onNoAdsAvailable is skipped only
            // when an owner activity exists and is finishing.
            interstitialAd.notifyRendered(-1L);

            if (interstitialAd.listener != null && (interstitialAd.getOwnerActivity() == null
                    || !interstitialAd.getOwnerActivity().isFinishing())) {
               interstitialAd.listener.onNoAdsAvailable();
            }
         } else if (ret) {
            // success for ad loading
            try {
               // Any exception from show() is printed and swallowed; by then the ad has already
               // been consumed.
               interstitialAd.show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            interstitialAd.notifyRendered(adInfo.getId());
         }
      }

      public AdLoadTask(ZedoInterstitialAd ad) {
         interstitialAd = ad;
         appContext = ad.getContext().getApplicationContext();
      }
   }

   /**
    * Reports a render through a started-service intent carrying the ad id (or -1 when none was
    * found) and the alias.
    */
   private void notifyRendered(long id) {
      Intent intent = new Intent(getContext(), ZedoAdServingService.class);
      intent.setAction("com.garlalin.androidsdk.adrendered");
      intent.putExtra("_id", id);
      intent.putExtra("alias", adAlias);
      getContext().startService(intent);
   }

   /**
    * Serves both the close button and the ImageView ad; an ad click with an empty clickUrl does
    * nothing, and otherwise the dialog is dismissed before the URL opens in an ACTION_VIEW
    * activity.
    */
   @Override
   public final void onClick(View v) {
      if (v == closeButton) {
         dismiss();
      } else if (!TextUtils.isEmpty(clickUrl)) {
         dismiss();
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(clickUrl));
         getContext().startActivity(intent);
      }
   }

   /**
    * Integer percentage of value over total, truncated toward zero; e.g. 160 of 320 gives 50.
    */
   private static int calculatePercent(int value, int total) {
      double percent = (double) value / total;
      percent = percent * 100;
      return (int) percent;
   }

   @Override
   public final void mraidAdResized() {
   }

   @Override
   public final void mraidAdExpanded() {
   }

   @Override
   public final void mraidAdClosed() {
      dismiss();
   }

   /**
    * Holds the dialog weakly, so the WebView's client does not keep it alive; after
    * clearReference, which onStop calls, link taps are simply swallowed.
    */
   static final class DismissingWebViewClient extends WebViewClient {
      private WeakReference adRef;

      public DismissingWebViewClient(ZedoInterstitialAd ad) {
         adRef = new WeakReference(ad);
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
         ZedoInterstitialAd ad = (ZedoInterstitialAd) adRef.get();
         if (ad != null) {
            ad.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            ad.getContext().startActivity(intent);
         }

         return true;
      }

      public final void clearReference() {
         adRef.clear();
      }
   }

   @Override
   public final void onShow(DialogInterface dialog) {
      // The GIF page is loaded only now that the dialog is visible, with no base URL; the render
      // is reported here, so an ad counts as rendered once its dialog appears.
      if (adView != null) {
         if (!TextUtils.isEmpty(htmlData)) {
            ((WebView) adView).loadDataWithBaseURL(null, htmlData, "text/html",
                    "utf-8", null);
         }

         entranceAnimation.setAnimationListener(this);
         container.startAnimation(entranceAnimation);

         notifyRendered(adId);
      }
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   /**
    * The close button becomes visible only after the entrance animation finishes, so it cannot be
    * tapped while the ad animates in.
    */
   @Override
   public final void onAnimationEnd(Animation animation) {
      closeButton.setVisibility(View.VISIBLE);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   /**
    * MRAID close requests and MraidView's close listener both end in dismiss, which leads to
    * onDismiss and onStop.
    */
   @Override
   public final void onClose() {
      dismiss();
   }

   /**
    * onAdClosed fires on every dismissal unless the owner activity is finishing; with no owner
    * activity it still fires.
    */
   @Override
   public final void onDismiss(DialogInterface dialog) {
      if (listener != null) {
         boolean activityFinishing = getOwnerActivity() != null && getOwnerActivity().isFinishing();
         if (!activityFinishing) {
            listener.onAdClosed();
         }
      }
   }
}
