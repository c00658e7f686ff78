/*
 * Builds the main screen: a two-column staggered grid of seven fixed Product entries, a bottom
 * banner ad and an interstitial ad. Tapping an entry shows the interstitial if one is loaded, then
 * opens HtmlActivity with a one-based "html" extra for that entry. At start it also fetches the
 * same GameConfig record as the loading screen. When getIsShow() is "show", it fetches a GameData
 * record and offers a dialog that opens its bundle id in the market app. The interstitial is
 * shared state between onCreate, item clicks and onResume.
 */
package com.valsavik.guide;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welrebex.adapter.MasonryAdapter;
import com.welrebex.listener.RecycleItemClickListener;
import com.welrebex.model.GameConfig;
import com.welrebex.model.GameData;
import com.welrebex.model.Product;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private List<Product> productList;
    private RecyclerView recyclerView;
    private WebView webView = null;
    private boolean isRelease= true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // One interstitial instance serves both item clicks and onResume; its ad unit id comes
        // from a string resource.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        // Requesting a new ad each time one is closed keeps a loaded interstitial ready for the
        // next click or resume.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdRequest adRequest = new AdRequest.Builder().build();

                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(adRequest);
            }
        });
        //查询 showTip
        BmobQuery<GameConfig> bmobQuery = new BmobQuery<GameConfig>();
        // Same fixed object id that LoadingActivity queries; this result decides only whether the
        // GameData dialog appears.
        bmobQuery.getObject("z6ZFNNNr", new QueryListener<GameConfig>() {
            @Override
            public void done(GameConfig object, BmobException e) {
                if (e == null) {
                    toast(object.getIsShow());
                    // Only the exact string "show" triggers the second query in showDialog; any
                    // other value or a failed query leaves the screen without a dialog.
                    if (object.getIsShow().equals("show")) {
                        showDialog();
                    }
                } else {
                    toast("查询失败：" + e.getMessage());
                }
            }
        });


        recyclerView = findViewById(R.id.recycler);
        // Two spans laid out vertically give the two-column masonry grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Must run before the adapter is built below, because the adapter receives productList and
        // would otherwise get null.
        initData();



        //Recycler监听
        RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The ad is shown only if already loaded, but HtmlActivity is started either way,
                // so both can open on one tap.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    toast("广告");
                }
                toast(String.valueOf(position));
                Intent intent = new Intent();
                // Position is zero-based, so tapping the first card (position 0) sends "1" and the
                // seventh sends "7".
                intent.putExtra("html",String.valueOf(position+1));
                intent.setClass(MainActivity.this, HtmlActivity.class);
                startActivity(intent);
            }
        };
        MasonryAdapter adapter = new MasonryAdapter(productList, itemClickListener);
        recyclerView.setAdapter(adapter);

        loadBanner();



    }

    @Override
    public void onResume() {
        super.onResume();
        toast("onResume");
        // Runs on every resume, including a return from HtmlActivity, so a loaded interstitial
        // appears each time the screen comes back.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            toast("广告");
        }
    }

    private void loadBanner() {
        // Create an ad request.
        AdView mAdView = findViewById(R.id.adView_bottom);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Each override only calls super, so the banner behaves exactly as with the default
        // AdListener.
        final AdListener listener = new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };

        mAdView.setAdListener(listener);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    private void showDialog(){
        BmobQuery<GameData> bmobQuery = new BmobQuery<GameData>();
        // Fixed GameData object id; its name, text and bundle id fill the dialog.
        bmobQuery.getObject("Xnd7EEEK", new QueryListener<GameData>() {
            @Override
            public void done(GameData object, BmobException e) {
                if(e==null){
                    toast(object.getName() + object.getText() + object.getBundleId());
                    final String bundleId = object.getBundleId();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                    // Not cancelable, so the dialog closes only through CLOSE or DOWNLOAD.
                    dialog.setCancelable(false);
                    dialog.setTitle(object.getName());
                    dialog.setMessage(object.getText());
                    // A null listener means CLOSE just dismisses the dialog.
                    dialog.setNegativeButton("CLOSE", null);
                    dialog.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toast("");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The market: URI opens the store page for bundleId; if no app handles
                            // it, the catch below reports through toast, which stays silent while
                            // isRelease is true.
                            intent.setData(Uri.parse("market://details?id=" + bundleId));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                toast(ex.getMessage());
                            }
                        }
                    });
                    dialog.create();
                    dialog.show();
                }else{
                    toast("查询失败：" + e.getMessage());
                }
            }
        });
    }

    private void initData() {

        // The insertion order fixes the grid positions 0 to 6, and therefore the "html" extras 1
        // to 7 sent on click.
        productList = new ArrayList<Product>();

        Product p1 = new Product(R.drawable.img1, "A Beginner's guide to base building:" +
                        "The Dos and Don'ts of making a base(w/pics!)");
        productList.add(p1);

        Product p2 = new Product(R.drawable.img2, "Do:\nMake your base with multiple compartments");
        productList.add(p2);

        Product p3 = new Product(R.drawable.img3, "Protecting splash damage defenses!");
        productList.add(p3);

        Product p4 = new Product(R.drawable.img4, "Tips for base building for TH 2-TH 7! Now this is really a beginner's base building guide ");
        productList.add(p4);

        Product p5 = new Product(R.drawable.img5, "Exceptions! These are the exceptions to the above tips!(possible sequel to explain these! ");
        productList.add(p5);

        Product p6 = new Product(R.drawable.img6, "Flammy's Strategy Guides/Total Newbie Guide");
        productList.add(p6);

        Product p7 = new Product(R.drawable.img7, "Roronoa's Strategy Guides/Efficient Gold Farming");
        productList.add(p7);

    }

    /**
     * isRelease starts true and nothing in this class assigns it, so every toast() call here stays
     * silent.
     */
    private void toast(String src) {
        if (isRelease==false){
            Toast.makeText(this,src,Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirm dialog instead of reaching super.onKeyDown; YES finishes the
        // activity, and NO only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//是否触发按键为back键
            toast("按下了back键   onKeyDown()");
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Confirm exit？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            // Returning false here, without calling super, leaves the exit decision to the dialog.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);  //继续执行父类其他点击事件
        }
    }
}
