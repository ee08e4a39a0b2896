package com.evsafen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evsafen.ui.R;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.handler.JieCallback;
import com.evsafen.ui.util.JiePassObject;

/**
 * The frame every view shares: loading indicator, body and footer. Views open each other with a
 * JiePassObject and hand one back when they close.
 */
public abstract class JieUIActivity extends Activity {

    private static final String PASS_OBJECT = "passObject";

    /**
     * For the classes that keep data or find the location outside any view.
     */
    public static Context appContext;

    protected LinearLayout bodyLayout;
    protected LinearLayout footerLayout;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        initView(getPassObject(getIntent()));
    }

    protected void initView(JiePassObject getViewPassObject) {
        setContentView(R.layout.jie_ui_activity);
        loadingView = findViewById(R.id.loadingView);
        bodyLayout = findViewById(R.id.bodyLayout);
        footerLayout = findViewById(R.id.footerLayout);
    }

    private static JiePassObject getPassObject(Intent intent) {
        JiePassObject passObject = intent == null ? null : (JiePassObject) intent.getSerializableExtra(PASS_OBJECT);
        return passObject == null ? new JiePassObject() : passObject;
    }

    protected void addBodyContent(JieUIContent content) {
        content.create(this);
        bodyLayout.addView(content.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Runs once the body is in the window.
     */
    protected void addBodyContentCompleteCallback(final JieCallback callback) {
        bodyLayout.post(() -> callback.onComplete());
    }

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void closeLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void openView(Class<?> viewClass, JiePassObject sendPassObject) {
        startActivityForResult(new Intent(this, viewClass).putExtra(PASS_OBJECT, sendPassObject), 0);
    }

    public void closeView(JiePassObject returnPassObject) {
        setResult(RESULT_OK, new Intent().putExtra(PASS_OBJECT, returnPassObject));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        returnView(getPassObject(data));
    }

    /**
     * Gets what the view opened by openView closed with.
     */
    protected void returnView(JiePassObject getReturnPassObject) {
    }
}
