/*
 * Shows one painting as a zoomable image with tappable creature hotspots, a slide-out side menu,
 * and pop-ups holding painting text or a creature's web page. onCreateView reads the static
 * PaintingList.currIllustrationObject and starts GetImageTask to download the picture. It also
 * adds each creature's hotspotImage to the main layout and hands the creature list and a screen
 * scale factor to PhotoViewAttacher. Tapping a hotspot records it as the currently clicked view,
 * places the subView label beside it and draws a CircleLightDrawable overlay that dims everything
 * but a circle around it. updateCreaturesArray repeats that placement when the list is replaced.
 * Hotspot view ids double as indices into creaturesList and hotspotIcons, so all three must keep
 * the same order.
 */
package au.net.evvivik.scottsisters.tabfragments;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import au.net.evvivik.scottsisters.R;
import au.net.evvivik.scottsisters.SimpleList.ImageAndTextAdapter;
import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.lib.photoview.PhotoViewAttacher;
import au.net.evvivik.scottsisters.lib.photoview.PhotoViewAttacher.OnMatrixChangedListener;
import au.net.evvivik.scottsisters.lib.photoview.PhotoViewAttacher.OnPhotoTapListener;
import au.net.evvivik.scottsisters.tabfragments.container.BaseContainerFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PaintingDetails extends Fragment {
  /**
   * Painting on screen; its creaturesList is indexed by hotspot view ids and is replaced wholesale
   * by updateCreaturesArray.
   */
  Illustrations illustrationObj;
  /**
   * Inflater kept from onCreateView so the pop-up layouts can be inflated later.
   */
  LayoutInflater linflater;
  PopupWindow popUp;
  PopupWindow popupWN;

  boolean relativeSubViewTouch = false;
  static final String PHOTO_TAP_TOAST_STRING = "Photo Tap! X: %.2f %% Y:%.2f %%"; 
  /**
   * True while the hotspot icons are not shown, so the next "Hotspot" menu item shows them all. It
   * becomes false once they are shown or after any hotspot tap, so the next "Hotspot" item clears
   * them instead.
   */
  public boolean hotspotButtonEDFlag = true;
  Bitmap bitmapImage;

  /**
   * Makes onCreateView build the layout and hotspots once per fragment instance; later calls reuse
   * rootView.
   */
  private boolean mIsViewInited = false;
  View rootView = null;

  private ImageView mImageView;
  private PhotoViewAttacher mAttacher;

  private Toast mCurrentToast;
  /**
   * Hotspot icons indexed by creature position; also used to give a single cleared hotspot back
   * its own icon.
   */
  TypedArray hotspotIcons;
  /**
   * Hotspot opened most recently; its id is the creaturesList index used by the subView click and
   * by updateCreaturesArray.
   */
  private ImageView currentlyClickedImageView = null;
  public RelativeLayout rMain;
  public RelativeLayout rSubView;

  TextView commonNameTextView;
  TextView scientificNameTextView;
  
  /**
   * Measured width of subView from the last open, read again by updateCreaturesArray when it
   * re-places the label.
   */
  int reSubViewWidth;
  int reSubViewHeight;
  /**
   * translatedCentreX of the hotspot at the moment it was opened. updateCreaturesArray uses it to
   * pick the label's side even if the centre has moved since, and to size a clamped label.
   */
  float startUpTranslatedCentreX;
  ImageView imagen;
  ListView lv; // List view for left floating slide bar for item selection
  Button animateButton;
  ImageView ivTabHideShow;
  RelativeLayout relativeListFloatingTabHide;
  /**
   * False while the side panel is out; the tab icon click flips it after each slide.
   */
  public boolean shFlag = false;
  boolean fullScreenFlag = false;
  ProgressDialog progressDialog;
  RelativeLayout relativeSpacer;
  

  /**
   * Routes side-menu taps by the item's string value. "Hotspot" toggles the hotspot icons,
   * "PaintingInfo" opens the text pop-up, "NextPainting" swaps in the next painting and
   * "FullScreen" toggles the action bar. Any other value does nothing.
   */
  public void listViewOnItemClick() {
    // Setup slide list clicker for list view
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> listv, View view, int position, long id) {

        // The cast assumes the adapter's items are Strings, as the string array given to it in
        // onCreateView supplies.
        String value = (String) listv.getItemAtPosition(position); // It gets
                                                                   // the value
                                                                   // by
                                                                   // position
        if (value.contentEquals("Hotspot")) {
          // Show branch: index i is used both into creaturesList and into hotspotIcons, so the
          // icon array needs at least as many entries as there are creatures.
          if (hotspotButtonEDFlag) {
            for (int i = 0; i < illustrationObj.creaturesList.size(); i++) {
              illustrationObj.creaturesList.get(i).hotspotImage.setVisibility(View.VISIBLE);
              illustrationObj.creaturesList.get(i).hotspotImage.setImageDrawable(hotspotIcons.getDrawable(i));
            }
            hotspotButtonEDFlag = false;
          }
          else {
            // Hide branch: any open label and overlay are closed first, so no circle is left
            // around a hotspot whose icon is gone.
            RelativeLayout relativeSubView = (RelativeLayout) rootView.findViewById(R.id.subView);
            if (relativeSubView.getVisibility() == View.VISIBLE) {
              // Main subview is open, Clear the screen and close the subview
              relativeSubView.setVisibility(View.INVISIBLE);
              ImageView transparentIm = (ImageView) rootView.findViewById(R.id.iv_transparent);
              if (circleLightDrawable != null) {
                circleLightDrawable = null;
              }
              transparentIm.setVisibility(View.INVISIBLE);
            }
            
            for (int i = 0; i < illustrationObj.creaturesList.size(); i++) {
              // Clearing the drawable rather than the visibility leaves the hotspots in place and
              // clickable; a later tap on one restores its own icon through hotspotImageOnClick.
              illustrationObj.creaturesList.get(i).hotspotImage.setImageDrawable(null);
            }
            hotspotButtonEDFlag = true;
          }
        }
        else if(value.contentEquals("PaintingInfo")) {
          showPopUpIllustrationDetails();
        }
        else if(value.contentEquals("NextPainting")) {
          showNextPainting();
        }
        else if(value.contentEquals("FullScreen")) {
          // Each tap flips the action bar between shown and hidden.
          if(getActivity().getActionBar().isShowing()) {
            getActivity().getActionBar().hide();
          }
          else {
            getActivity().getActionBar().show();
          }
        }
      }
    });
  }

  public ImageView getCurrentlyClickedImageView() {
    return currentlyClickedImageView;
  }

  public void setCurrentlyClickedImageView(ImageView currentlyClickedImageView) {
    this.currentlyClickedImageView = currentlyClickedImageView;
  }
  /**
   * Replaces the creature list and, only when the subView is open and a hotspot has been clicked,
   * re-places the label and circle from the new list's translated centres. The placement rule
   * matches hotspotImageOnClick, but the side comes from startUpTranslatedCentreX and the label
   * width from reSubViewWidth, both saved when the hotspot was opened.
   */
  public void updateCreaturesArray(ArrayList<Creatures> creatureArray) {
 
    illustrationObj.creaturesList = creatureArray;
    ImageView cImView = getCurrentlyClickedImageView();
    RelativeLayout relativeMain = (RelativeLayout) rootView.findViewById(R.id.relative);
    RelativeLayout relativeSubView = (RelativeLayout) rootView.findViewById(R.id.subView);
    
    if (relativeSubView.getVisibility() == View.VISIBLE && cImView != null) {
      // Removing and re-adding the subView with edited params applies the new margins; addView
      // also makes it the last child of relativeMain, drawn above the others.
      relativeMain.removeView(relativeSubView);
      LayoutParams relativeSubViewParams = (LayoutParams) relativeSubView.getLayoutParams();
      ImageView hsImage = illustrationObj.creaturesList.get(cImView.getId()).hotspotImage;
      LayoutParams hotspotImageParams = (LayoutParams) hsImage.getLayoutParams();
      // Right-half case, example: translatedCentreX 500, hotspot width 70 and reSubViewWidth 300
      // give 500 + 35 - 17 - 300 = 218. The label then spans 218 to 518, ending a quarter of the
      // hotspot width left of the hotspot's centre at 535.
      if (startUpTranslatedCentreX > PhotoViewAttacher.displayImageRectangleWidth / 2.0F) {
        relativeSubViewParams.leftMargin = illustrationObj.creaturesList.get(cImView.getId()).translatedCentreX
            + hotspotImageParams.width / 2 - hotspotImageParams.width / 4 - reSubViewWidth;
        // When the label would start off the left edge, it is pinned at 0 and narrowed to end at
        // the hotspot's centre. For example, a saved centre of 200 with width 70 gives a width of
        // 235.
        if (relativeSubViewParams.leftMargin < 0) {
          relativeSubViewParams.width = (int) startUpTranslatedCentreX + hotspotImageParams.width / 2;
          relativeSubViewParams.leftMargin = 0;
        }
        relativeSubViewParams.topMargin = illustrationObj.creaturesList.get(cImView.getId()).translatedCentreY
            + hotspotImageParams.height / 2;
        relativeSubViewParams.rightMargin = 2000;
        relativeSubViewParams.bottomMargin = 2000;
      }
      else {
        // Left-half case: the label starts a quarter of the hotspot width right of its centre,
        // e.g. 200 + 35 + 17 = 252.
        relativeSubViewParams.leftMargin = illustrationObj.creaturesList.get(cImView.getId()).translatedCentreX
            + hotspotImageParams.width / 2 + hotspotImageParams.width / 4;
        relativeSubViewParams.topMargin = illustrationObj.creaturesList.get(cImView.getId()).translatedCentreY
            + hotspotImageParams.height / 2;
        relativeSubViewParams.rightMargin = 2000;
        relativeSubViewParams.bottomMargin = 2000;
      }
      relativeMain.addView(relativeSubView, relativeSubViewParams);
      
      // Set circle x,y and draw new circle  with the updated information
     int lightCirclecentreX = illustrationObj.creaturesList.get(cImView.getId()).translatedCentreX
          + hotspotImageParams.width / 2;
     int lightCirclecentreY = illustrationObj.creaturesList.get(cImView.getId()).translatedCentreY
          + hotspotImageParams.height / 2;
     int radius = illustrationObj.creaturesList.get(cImView.getId()).zoomedRadius;
      ImageView transparentIm = (ImageView) rootView.findViewById(R.id.iv_transparent);
      // The circle is redrawn only if one exists; after the overlay has been closed the field is
      // null and nothing is drawn.
      if (circleLightDrawable != null) {
        circleLightDrawable = null;
        circleLightDrawable = new CircleLightDrawable(getActivity(), lightCirclecentreX,
            lightCirclecentreY, radius);
        transparentIm.setImageDrawable(circleLightDrawable);
        transparentIm.setVisibility(View.VISIBLE);
      }
    }
  }
  /**
   * Overlay now shown, or null once it has been closed; updateCreaturesArray uses this to decide
   * whether to redraw a circle.
   */
  CircleLightDrawable circleLightDrawable = null;
  /**
   * Drawable that darkens its whole canvas except a clear circle at the given centre and radius,
   * in the coordinates of the canvas it is drawn on.
   */
  public class CircleLightDrawable extends Drawable {

    int translatedXPosition;
    int translatedYPosition;
    int radius;

    public CircleLightDrawable(Context context, int xPosition, int yPosition, int rad) {
      translatedXPosition = xPosition;
      translatedYPosition = yPosition;
      radius = rad;

    }

    @Override
    public void draw(Canvas canvas) {
      // Drawing into an offscreen bitmap first lets CLEAR erase only the dim layer, not pixels
      // already on the target canvas. A full-canvas ARGB_8888 bitmap is allocated on every draw.
      Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas temp = new Canvas(bitmap);
      Paint paint = new Paint();
      // ARGB colour: black at alpha 0x88, 136 of 255, roughly half-strength dimming.
      paint.setColor(0x88000000);
      temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), paint);

      Paint transparentPaint = new Paint();
      transparentPaint.setColor(PaintingDetails.this.getResources().getColor(
          android.R.color.transparent));
      // CLEAR makes every covered pixel fully transparent whatever the paint colour, which is what
      // cuts the hole.
      transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

      temp.drawCircle(translatedXPosition, translatedYPosition, radius, transparentPaint);
      canvas.drawBitmap(bitmap, 0, 0, new Paint());

    }

    @Override
    public int getOpacity() {
      // 0 is the value of PixelFormat.UNKNOWN.
      return 0;
    }

    /**
     * Alpha and colour filters are ignored; draw always uses its own fixed paints.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

  }

  /**
   * Returns height first, then width: {heightPixels, widthPixels}.
   */
  public int[] getDisplayDimension() {
    int dimension[] = new int[2];
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    dimension[0] = displaymetrics.heightPixels;
    dimension[1] = displaymetrics.widthPixels;
    return dimension;

  }

  /**
   * A tap on the photo itself closes any open label and overlay; the tap position plays no part.
   */
  private class PhotoTapListener implements OnPhotoTapListener {

    @Override
    public void onPhotoTap(View view, float x, float y) {
      // Cancel any previous toasts
      if (mCurrentToast != null) {
        mCurrentToast.cancel();
      }
      RelativeLayout relativeSubView = (RelativeLayout) rootView.findViewById(R.id.subView);
      if (relativeSubView.getVisibility() == View.VISIBLE) {
        // Main subview is open, Clear the screen and close the subview
        relativeSubView.setVisibility(View.INVISIBLE);
        ImageView transparentIm = (ImageView) rootView.findViewById(R.id.iv_transparent);
        if (circleLightDrawable != null) {
          // Nulling the field stops updateCreaturesArray from redrawing the circle while the
          // overlay is hidden.
          circleLightDrawable = null;
        }
        transparentIm.setVisibility(View.INVISIBLE);
      }
    }
  }

  private class MatrixChangeListener implements OnMatrixChangedListener {
    @Override
    public void onMatrixChanged(RectF rect) {
    }
  }

  /**
   * Attaches one click listener per hotspot, replacing earlier ones each time onCreateView runs. A
   * hotspot showing an icon toggles the label: if it is open, it and the overlay close; otherwise
   * the names are filled in, the subView is placed beside the hotspot and the circle is drawn. A
   * hotspot with no icon only gets its own icon back.
   */
  public void hotspotImageOnClick() {
    for (int i = 0; i < illustrationObj.creaturesList.size(); i++) {
      illustrationObj.creaturesList.get(i).hotspotImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RelativeLayout relativeMain = (RelativeLayout) rootView.findViewById(R.id.relative);
          RelativeLayout relativeSubView = (RelativeLayout) rootView.findViewById(R.id.subView);

          ImageView imView = (ImageView) v;
          // Any hotspot tap marks the icons as shown, so the next "Hotspot" menu item clears them.
          hotspotButtonEDFlag = false;
          if (imView.getDrawable() != null) {
            // Store clicked object
            setCurrentlyClickedImageView(imView);
            // While a label is open, tapping any hotspot, even a different one, only closes it; a
            // second tap opens the new one.
            if (relativeSubView.getVisibility() == View.VISIBLE) {
              // Main subview is open, Clear the screen and close the subview
              relativeSubView.setVisibility(View.INVISIBLE);
              ImageView transparentIm = (ImageView) rootView.findViewById(R.id.iv_transparent);
              if (circleLightDrawable != null) {
                circleLightDrawable = null;
              }
              transparentIm.setVisibility(View.INVISIBLE);
            }
            else {
              imView.setVisibility(View.VISIBLE);

              // Open the clicked object
              relativeSubView.setVisibility(View.VISIBLE);
              // The subView is detached here and added back with its new params once the margins
              // are computed.
              relativeMain.removeView(relativeSubView);
              LayoutParams params = (LayoutParams) relativeSubView.getLayoutParams();

              ImageView hsImage = illustrationObj.creaturesList.get(imView.getId()).hotspotImage;
              LayoutParams hotspotImageParams = (LayoutParams) hsImage.getLayoutParams();
             
              
              scientificNameTextView.setText(illustrationObj.creaturesList.get(imView.getId()).scientificName);
              commonNameTextView.setText(illustrationObj.creaturesList.get(imView.getId()).commonName);
              // Measured width = new width of the subView
              relativeSubView.measure(0, 0); // must call measure!
              reSubViewWidth = relativeSubView.getMeasuredWidth(); // get
                                                                         // width
              startUpTranslatedCentreX = illustrationObj.creaturesList.get(imView.getId()).translatedCentreX;
              // Hotspots right of half of PhotoViewAttacher.displayImageRectangleWidth get the
              // label on their left, others on their right. For example, a centre of 500 on an
              // 800-wide rectangle exceeds 400 and goes left.
              if (illustrationObj.creaturesList.get(imView.getId()).translatedCentreX > PhotoViewAttacher.displayImageRectangleWidth / 2.0F) {
                params.leftMargin = illustrationObj.creaturesList.get(imView.getId()).translatedCentreX
                    + hotspotImageParams.width / 2 - hotspotImageParams.width / 4 - reSubViewWidth;
                // Same clamp as in updateCreaturesArray: pin to the left edge and narrow the label
                // so it ends at the hotspot centre.
                if (params.leftMargin < 0) {
                  params.width = (int) startUpTranslatedCentreX + hotspotImageParams.width / 2;
                  params.leftMargin = 0;
                }
                params.topMargin = illustrationObj.creaturesList.get(imView.getId()).translatedCentreY
                    + hotspotImageParams.height / 2;
              }
              else {
                params.leftMargin = illustrationObj.creaturesList.get(imView.getId()).translatedCentreX
                    + hotspotImageParams.width / 2 + hotspotImageParams.width / 4;
                params.topMargin = illustrationObj.creaturesList.get(imView.getId()).translatedCentreY
                    + hotspotImageParams.height / 2;
              }
              
              // Set circle x,y and draw new circle  with the updated information
              int lightCirclecentreX = illustrationObj.creaturesList.get(imView.getId()).translatedCentreX
                  + hotspotImageParams.width / 2;
              int lightCirclecentreY = illustrationObj.creaturesList.get(imView.getId()).translatedCentreY
                  + hotspotImageParams.height / 2;
              relativeMain.addView(relativeSubView, params);
              int radius = illustrationObj.creaturesList.get(imView.getId()).zoomedRadius;
              ImageView transparentIm = (ImageView) rootView.findViewById(R.id.iv_transparent);
              if (circleLightDrawable != null) {
                circleLightDrawable = null;
              }
              // A new drawable is built for each open; the previous one is simply dropped.
              circleLightDrawable = new CircleLightDrawable(getActivity(), lightCirclecentreX,
                  lightCirclecentreY, radius);
              transparentIm.setImageDrawable(circleLightDrawable);

              transparentIm.setVisibility(View.VISIBLE);
            }
          }
          else {
            // Restores this hotspot's icon, looked up by its id, without opening the label.
            imView.setImageDrawable(hotspotIcons.getDrawable(imView.getId()));
          }
        }
      });
    }
  }

  /**
   * Opens a focusable pop-up with a WebView that loads the backend page for the given creature id,
   * with JavaScript enabled. Links stay inside the same WebView because shouldOverrideUrlLoading
   * loads them there and returns true.
   */
  private void popWebView(int id) {

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int dheight = displaymetrics.heightPixels;
    int dwidth = displaymetrics.widthPixels;

    // Integer division runs first, so this removes two sixths of the height: 1920 gives 1920 - 320
    // * 2 = 1280.
    int modifiedHeight = dheight - dheight / 6 * 2;

    popupWN = new PopupWindow(getActivity());

    View popUpView = linflater.inflate(R.layout.painting_web_view, null);

    ImageView imageClosePaintingInfoPopUpView = (ImageView) popUpView.findViewById(R.id.imageClosePaintingInfoPopUp);

    WebView paWebView = (WebView) popUpView.findViewById(R.id.webView);
    paWebView.getSettings().setJavaScriptEnabled(true);
    
    popupWN = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

    String baseurl = "http://gallery-backend.example/creatures/" + id + "/ala_info";
    paWebView.loadUrl(baseurl);

    paWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    popupWN.update();
    popupWN.setFocusable(true);

    popupWN.setAnimationStyle(android.R.style.Animation_Dialog);
    // The pop-up is 60 px narrower than the screen and two thirds of its height, centred with a 30
    // px x offset.
    popupWN.setWidth(dwidth - 60);
    popupWN.setHeight(modifiedHeight);
    popupWN.showAtLocation(popUpView, Gravity.CENTER, 30, 0);
    imageClosePaintingInfoPopUpView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWN.dismiss();
      }

    });
  }

  /**
   * Builds an HTML summary of the painting and shows it in a scrollable pop-up placed just below
   * the top of the image view. If paintingInfo holds text other than the literal "null", that text
   * and the first creature's old scientific name are used. Otherwise each creature's common,
   * scientific and old names are listed. Illustrator, reference and summary follow in both cases.
   */
  public void showPopUpIllustrationDetails() {

    RelativeLayout reMain = (RelativeLayout) rootView.findViewById(R.id.relative);
    int offset = 10;

    Rect rc = new Rect();
    mImageView.getWindowVisibleDisplayFrame(rc);
    int[] xy = new int[4];
    // getLocationInWindow fills xy[0] and xy[1]; the Y value, the space above the image, is used
    // as actionBarSize.
    mImageView.getLocationInWindow(xy);
    rc.offset(xy[0], xy[1]); // add image offset
    int actionBarSize = xy[1];

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int dheight = displaymetrics.heightPixels;
    int dwidth = displaymetrics.widthPixels;

    // Example: a 1920x1080 screen with the image top at 200 gives a pop-up 1060 wide and 1700
    // tall, shown at (10, 210).
    int modifiedHeight = dheight - actionBarSize - 20;
    int modifiedWidth = dwidth - 20;

    String resultOutput = "";
    String paintingInfo = illustrationObj.paintingInfo;
    // Comparing with "null" treats the text form of a missing value as absent. paintingInfo itself
    // must be non-null, and this branch also needs at least one creature for get(0).
    if (!paintingInfo.equals("null") && paintingInfo.length() > 0) {
      resultOutput += paintingInfo + "<br/> <br/>";
      resultOutput += "Original: " + illustrationObj.creaturesList.get(0).oldScientificName + "<br/> <br/>";
    }
    else {
      for (int i = 0; i < illustrationObj.creaturesList.size(); i++) {
        resultOutput += "<b>" + illustrationObj.creaturesList.get(i).commonName + "</b> <br/>";
        resultOutput += "<i>"+ illustrationObj.creaturesList.get(i).scientificName + " </i> <br/>";
        resultOutput += "Original: " + illustrationObj.creaturesList.get(i).oldScientificName + "<br/><br/>";
      }
    }

    resultOutput += "Illustrator: " + illustrationObj.illustrator + "<br/><br/>";
    resultOutput += illustrationObj.reference + "<br/><br/>";
    resultOutput += illustrationObj.summary;

    popUp = new PopupWindow(getActivity());

    View popUpView = linflater.inflate(R.layout.painting_info, null);
 
    ImageView imageClosePaintingInfoPopUpView = (ImageView) popUpView.findViewById(R.id.imageClosePaintingInfoPopUp);

    TextView paintingInfoTextView = (TextView) popUpView.findViewById(R.id.paintingInfoText);
  
    // Logs the whole HTML string at error level on every open.
    Log.e("APP", resultOutput);
    // Html.fromHtml renders the b, i and br tags built above; ScrollingMovementMethod lets long
    // text scroll inside the fixed-size pop-up.
    paintingInfoTextView.setText(Html.fromHtml(resultOutput));
    paintingInfoTextView.setMovementMethod(new ScrollingMovementMethod());
    
    popUp = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

    popUp.setAnimationStyle(android.R.style.Animation_Dialog);
    popUp.setWidth(modifiedWidth);
    popUp.setHeight(modifiedHeight);
    popUp.showAtLocation(reMain, Gravity.NO_GRAVITY, offset, actionBarSize + offset);
    
    imageClosePaintingInfoPopUpView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popUp.dismiss();
      }

    });

  }
  
  /**
   * Linear search of PaintingList.illustrationListItems by id; returns the first match, or null
   * when none matches.
   */
  public Illustrations getNextIllustrationObject(int id) {
    Illustrations nextIllustrationObj = null;
    for(int i = 0; i<PaintingList.illustrationListItems.size(); i++) {
      if(PaintingList.illustrationListItems.get(i).id == id) {
        nextIllustrationObj = PaintingList.illustrationListItems.get(i);
        break;
      }
    }
    return nextIllustrationObj;
  }
  
  
  /**
   * Same search over PaintingList.earlyPaintingList.
   */
  public Illustrations getEarlyPaintingObject(int id) {
    Illustrations nextIllustrationObj = null;
    for(int i = 0; i<PaintingList.earlyPaintingList.size(); i++) {
      if(PaintingList.earlyPaintingList.get(i).id == id) {
        nextIllustrationObj = PaintingList.earlyPaintingList.get(i);
        break;
      }
    }
    return nextIllustrationObj;
  }

  /**
   * Looks up the painting whose id is this painting's nextId in the list this screen came from, as
   * chosen by EarlyPaintings.fromEarlyPainting. It then replaces this fragment through the parent
   * BaseContainerFragment. When no painting has that id, nothing happens.
   */
  public void showNextPainting() {
    if (EarlyPaintings.fromEarlyPainting == true) {
      int nextPaintingId = illustrationObj.nextId;
      Illustrations nextPaintingObject = getEarlyPaintingObject(nextPaintingId);
      if(nextPaintingObject != null) {
        PaintingDetails paintingDetailsfragment = new PaintingDetails();
        // This must be set before the replace: the new fragment's onCreateView reads this static
        // field to learn what to show. The parent fragment must be a BaseContainerFragment, or the
        // cast fails.
        PaintingList.currIllustrationObject = nextPaintingObject;
        BaseContainerFragment baseFragment = (BaseContainerFragment) getParentFragment();
        baseFragment.replaceFragment(paintingDetailsfragment, false);
      }
      
    }
    else {
      int nextPaintingId = illustrationObj.nextId;
      Illustrations nextPaintingObject = getNextIllustrationObject(nextPaintingId);
      if(nextPaintingObject != null) {
        PaintingDetails paintingDetailsfragment = new PaintingDetails();
        PaintingList.currIllustrationObject = nextPaintingObject;
        BaseContainerFragment baseFragment = (BaseContainerFragment) getParentFragment();
        baseFragment.replaceFragment(paintingDetailsfragment, false);
      
      }
      
    }
      
  }

  /**
   * Each tap on the tab icon slides the panel the other way and flips shFlag.
   */
  public void animateButtonOnClick() {
    ivTabHideShow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (shFlag == false) {
          slideToLeft(relativeListFloatingTabHide);
          shFlag = true;

        }
        else {
          slideToRight(relativeListFloatingTabHide);
          shFlag = false;
        }
      }
    });
  }

  /**
   * Slides the panel from its hidden offset back to translation 0. The distance is the panel width
   * minus the tab icon width, e.g. a 300 px panel with a 40 px tab moves from -260 to 0.
   */
  public void slideToRight(RelativeLayout view) {

    ImageView tabHideShowIv = (ImageView) rootView.findViewById(R.id.iv_tabhideshow);
    // measure(0, 0) gives the icon's unconstrained width, which is used here as the part that
    // stays visible.
    tabHideShowIv.measure(0, 0);

    int tabHideShowImageWidth = tabHideShowIv.getMeasuredWidth();

    int width = view.getWidth() - tabHideShowImageWidth;
    ObjectAnimator slideRight = ObjectAnimator.ofFloat(view, "translationX", -width, 0);
    slideRight.start();

    // The end listener still fires when attached right after start, since the animation finishes
    // on later frames; it switches the icon to tab_hide.
    slideRight.addListener(new AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        ivTabHideShow.setImageResource(R.drawable.tab_hide);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }
    });
  }

  /**
   * Hides all of the panel except a strip as wide as the tab icon, which stays on screen to bring
   * the panel back.
   */
  public void slideToLeft(RelativeLayout view) {

    ImageView tabHideShowIv = (ImageView) rootView.findViewById(R.id.iv_tabhideshow);
    tabHideShowIv.measure(0, 0);

    int tabHideShowImageWidth = tabHideShowIv.getMeasuredWidth();
    int width = view.getWidth() - tabHideShowImageWidth;
    ObjectAnimator slideLeft = ObjectAnimator.ofFloat(view, "translationX", 0, -width);
    slideLeft.start();
    slideLeft.addListener(new AnimatorListener() {

      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        ivTabHideShow.setImageResource(R.drawable.tab_show);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }
    });
  }

  /**
   * Downloads and decodes an image on the calling thread; returns null if decoding fails or an
   * IOException occurs, which is printed.
   */
  public static Bitmap getBitmapFromURL(String src) {
    Bitmap bitmap = null;
    try {
      URL url = new URL(src);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      bitmap = BitmapFactory.decodeStream(input);
      input.close();
      connection.disconnect();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  // Adjusts the hotspot centre Y of particular creatures in particular illustrations
  public void updateCentreValue(int illustrationId, int creaturePosition, Illustrations illustrationObj) {
    // Overwrites centreY for the listed illustration ids and creature positions with fixed values;
    // every other pair keeps its value. onCreateView calls this for each creature before building
    // PhotoViewAttacher. For the ids with several positions, any position not listed is left
    // unchanged.
    if (illustrationId == 102 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 510;
    }
    else if (illustrationId == 101 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 670;
    }
    else if (illustrationId == 103 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 520;
    }
    else if (illustrationId == 104 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 596;
    }

    else if (illustrationId == 201 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 300;
    }

    else if (illustrationId == 106 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 760;
    }

    else if (illustrationId == 107 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 400;
    }

    else if (illustrationId == 109) {

      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 225;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 478;
      }
      if (creaturePosition == 2) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 865;
      }
      if (creaturePosition == 3) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 937;
      }
    }

    else if (illustrationId == 111) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 484;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 398;
      }
      if (creaturePosition == 2) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 937;
      }
      if (creaturePosition == 3) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 945;
      }

    }

    else if (illustrationId == 115 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 385;
    }

    else if (illustrationId == 118 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 800;
    }

    else if (illustrationId == 120) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 205;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 350;
      }
    }

    else if (illustrationId == 122 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 385;
    }

    else if (illustrationId == 124) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 332;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 357;
      }
      if (creaturePosition == 2) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 937;
      }
      if (creaturePosition == 3) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 1110;
      }
    }

    else if (illustrationId == 127) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 628;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 467;
      }
    }

    else if (illustrationId == 129) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 448;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 503;
      }
    }

    else if (illustrationId == 134 && creaturePosition == 0) {
      illustrationObj.creaturesList.get(creaturePosition).centreY = 422;
      illustrationObj.creaturesList.get(creaturePosition).centreY = 430;
    }

    else if (illustrationId == 142) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 236;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 472;
      }
      if (creaturePosition == 2) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 976;
      }
      if (creaturePosition == 3) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 923;
      }
    }

    else if (illustrationId == 143) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 273;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 350;
      }
      if (creaturePosition == 2) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 937;
      }
      if (creaturePosition == 3) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 920;
      }
    }

    else if (illustrationId == 145) {
      if (creaturePosition == 0) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 496;
      }
      if (creaturePosition == 1) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 365;
      }

      if (creaturePosition == 2) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 1187;
      }
      if (creaturePosition == 3) {
        illustrationObj.creaturesList.get(creaturePosition).centreY = 1134;
      }
    }

  }

  /**
   * The layout is built only on the first call, guarded by mIsViewInited; later calls reuse
   * rootView. The three listener setups at the end run on every call.
   */
  @SuppressLint("Recycle")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    if (!mIsViewInited) {

      mIsViewInited = true;
      // The TypedArray stays open for the fragment's lifetime, since hotspot clicks and the menu
      // read icons from it later.
      hotspotIcons = getResources().obtainTypedArray(R.array.hotspot_images);
      rootView = inflater.inflate(R.layout.activity_paintingsdetails, container, false);
      
      lv = (ListView) rootView.findViewById(R.id.listfloatingbar);
      mImageView = (ImageView) rootView.findViewById(R.id.iv_photo);
      ivTabHideShow = (ImageView) rootView.findViewById(R.id.iv_tabhideshow);
      ivTabHideShow.setImageResource(R.drawable.tab_hide);
      relativeListFloatingTabHide = (RelativeLayout) rootView.findViewById(R.id.relativeListFloatingTabHide);
      scientificNameTextView = (TextView) rootView.findViewById(R.id.scientificName);
      commonNameTextView = (TextView) rootView.findViewById(R.id.commonName);
      
      try {
        illustrationObj = PaintingList.currIllustrationObject;
      }
      catch (Exception e) {
       Log.e("IllustrationObjectGetError", e.toString());
      }

      try {
        // Runs on the main thread; the bitmap arrives in onPostExecute, while the progress dialog
        // covers the screen.
        new GetImageTask().execute(illustrationObj.rawImageUrl);
      }
      catch (Exception e) {
        Log.e("Asynchronusimageloadingexception","Asynchronusimageloadingexception");
      }
      
      linflater = inflater;
    
      // Needs the activity to have an action bar; the title uses the painting's amsRef.
      getActivity().getActionBar().setTitle("Painting " + illustrationObj.amsRef);
      RelativeLayout relativeMain = (RelativeLayout) rootView.findViewById(R.id.relative);
    
      RelativeLayout relativeSubView = (RelativeLayout) rootView.findViewById(R.id.subView);
      // Clicking the label opens the web page of the currently clicked hotspot's creature. The
      // label only becomes visible through a hotspot click, which sets that view first.
      relativeSubView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          int id = illustrationObj.creaturesList.get(getCurrentlyClickedImageView().getId()).id;
          popWebView(id);
        }

      });

      // Each creature gets the raw image size and its centreY adjustment. Its hotspot is added
      // hidden at 70x70; addView throws if the view already has a parent, so any earlier parent is
      // removed first.
      for (int i = 0; i < illustrationObj.creaturesList.size(); i++) {
        illustrationObj.creaturesList.get(i).rawImageWidth = illustrationObj.rawImageWidth;
        illustrationObj.creaturesList.get(i).rawImageHeight = illustrationObj.rawImageHeight;
       
        ViewGroup parentView = (ViewGroup) illustrationObj.creaturesList.get(i).hotspotImage.getParent();
        if (parentView != null) {
          parentView.removeView(illustrationObj.creaturesList.get(i).hotspotImage);
        }
        illustrationObj.creaturesList.get(i).hotspotImage.setVisibility(View.INVISIBLE);
        relativeMain.addView(illustrationObj.creaturesList.get(i).hotspotImage, new ViewGroup.LayoutParams(70, 70));

        // Run for each hotspot added, so the side panel stays drawn above all of them.
        relativeMain.bringChildToFront(relativeListFloatingTabHide);
        updateCentreValue(illustrationObj.id, i, illustrationObj);
      }
      
      DisplayMetrics displaymetrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      // The scale factor is the smaller of the screen-to-reference ratios. Example: a 1920x1080
      // screen gives 1920/1136 ≈ 1.690 and 1080/640 = 1.6875, so the factor is 1.6875.
      float originalHeight = 1136;
      float originalWidth = 640;
      
      float screenHeight = displaymetrics.heightPixels;
      float screenWidth = displaymetrics.widthPixels;
      float heightFactor = screenHeight / originalHeight;
      float widthFactor = screenWidth / originalWidth;

      float factor = 1; 
      if(heightFactor <= widthFactor) {
        factor = heightFactor;
      }
      else {
        factor = widthFactor;
      }
      
      // Falls back to 1 if the metrics report a zero size.
      if(factor == 0) {
        factor = 1;
      }
     
      mAttacher = new PhotoViewAttacher(mImageView, illustrationObj.creaturesList, this, factor);
      mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
      mAttacher.setOnPhotoTapListener(new PhotoTapListener());
      mAttacher.update();
      
      Resources res = getActivity().getResources();
      // These strings become the list items whose values listViewOnItemClick matches.
      String[] options = res.getStringArray(R.array.country_names);
      TypedArray icons = res.obtainTypedArray(R.array.country_icons);
      ImageAndTextAdapter adapter = new ImageAndTextAdapter(getActivity(), R.layout.floating_side_bar_list_item, options, icons);
      lv.setAdapter(adapter);
    }
    else {
      // A view may have one parent at a time, so the reused rootView is detached from the old
      // container before being returned again.
      if (rootView.getParent() != null)
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    hotspotImageOnClick();
    listViewOnItemClick();
    animateButtonOnClick();

    return rootView;
  }


  /**
   * Downloads the painting image off the main thread behind a non-cancelable progress dialog, then
   * shows it or a connection toast.
   */
  class GetImageTask extends AsyncTask<String, int[], Bitmap> {
    ProgressDialog dialog;

    public GetImageTask() {

    }

    @Override
    protected void onPreExecute() {
       dialog = new ProgressDialog(getActivity());
       dialog.setMessage("Please wait...");
       dialog.setCancelable(false);
       dialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
      Bitmap bitmap = null;
      String urlVal = null;
      // Only the last URL passed is used; execute is called with just one.
      for (String parmUrl : params) {
        urlVal=parmUrl;
      }
      try {
        URL url = new URL(urlVal);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Read timeout of 60 s; the connect timeout is left at its default.
        connection.setReadTimeout(60000);
        connection.setDoInput(true);
        connection.connect();
        InputStream input = connection.getInputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha, halving
        // the size of a large painting.
        options.inPreferredConfig = Config.RGB_565;
        bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        connection.disconnect();
      }
      catch (IOException e) {
        e.printStackTrace();
      }

      return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmapResult) {
      super.onPostExecute(bitmapResult);
      // The screen was destroyed during the download, e.g. on a rotation, and took its dialog along.
      if (mImageView == null) {
        return;
      }
        dialog.dismiss();
        dialog = null;
      // A null result, from a failed download or decode, shows a toast instead.
      if(bitmapResult != null) {
        mImageView.setImageBitmap(bitmapResult);
      }
      else {
        Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
      }
    }

  }
  
  /**
   * Drops the fragment's references to views, pop-ups and drawables. Nulling mImageView is the
   * signal GetImageTask's onPostExecute checks before touching the UI.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.w("onDestroy","PaintingDetails onDestroy");
    bitmapImage = null; 
    relativeListFloatingTabHide = null;
    ivTabHideShow  = null;
    progressDialog = null;
    rootView = null;
    lv = null; 
    mImageView = null;
    rSubView = null;
    rMain = null;
    mAttacher = null;
    imagen = null;
    linflater = null;
    popUp = null;
    popupWN = null;
    relativeSpacer = null;
    hotspotIcons = null;
    currentlyClickedImageView = null;
    circleLightDrawable = null;
    
  }
}
