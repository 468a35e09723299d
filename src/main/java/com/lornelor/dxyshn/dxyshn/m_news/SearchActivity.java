/*
 * Hosts the search screen: a title bar with a text field, and one container that switches between
 * SearchPreFrag (history and tags) and SearchResultFrag (results). Both fragments are added once,
 * under the tags "pre" and "result", and swapped with show and hide. searchForResult shows the
 * results and starts a query, and switchToPreSearchView goes back and empties the results.
 * Changing the text while results are visible, or tapping clear, returns to the pre-search view.
 * SearchPreFrag calls back into searchForResult and reads the text field.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.BaseActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.model.local.DbManager;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

    FragmentManager fragmentManager;
    SearchPreFrag searchPreFrag;
    SearchResultFrag searchResultFrag;
    /**
     * Left non-private because SearchPreFrag sets its text directly.
     */
    protected EditText editText;
    private TextView titlerightText;

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initTitlebar();
        // Fresh instances are made first and replaced by the restored ones when the activity is
        // being recreated.
        searchPreFrag = new SearchPreFrag();
        searchResultFrag = new SearchResultFrag();
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Recreated: the manager has put back both fragments, shown and hidden as they were.
            searchPreFrag = (SearchPreFrag) fragmentManager.findFragmentByTag("pre");
            searchResultFrag = (SearchResultFrag) fragmentManager.findFragmentByTag("result");
            return;
        }

        fragmentManager
                .beginTransaction()
                .add(R.id.frag_container, searchPreFrag, "pre")
                .add(R.id.frag_container, searchResultFrag, "result")
                .show(searchPreFrag)
                .hide(searchResultFrag)
                .commit();
    }

    private void initTitlebar() {
        findViewById(R.id.titleleftImg).setOnClickListener(this);
        findViewById(R.id.clearImg).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.searchText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit while results are showing returns to the pre-search view, which also
                // resets the results through clear.
                if (searchResultFrag.isVisible()) {
                    switchToPreSearchView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titlerightText = (TextView) findViewById(R.id.titlerightText);
        titlerightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleleftImg:
                finish();
                break;
            case R.id.clearImg:
                // Setting the text to null fires the watcher too; the explicit switch covers the
                // case where results were not visible.
                editText.setText(null);
                switchToPreSearchView();
                break;
            case R.id.titlerightText:
                String keyword = editText.getText().toString();
                // An empty keyword only shows a prompt: nothing is searched and nothing is stored.
                if (TextUtils.isEmpty(keyword)) {
                    AlertUtils.toast(this, getString(R.string.pleaseenter_search_name));//请输入搜索内容
                    return;
                } else {
                    // The keyword is stored in history before the search starts, so the history
                    // list includes it when the user comes back.
                    DbManager.getInstance(this).insertOrReplaceSearchHis(keyword);
                    searchForResult(keyword);
                }
                break;
        }
    }

    /**
     * Public because SearchPreFrag starts searches through it when a tag or history row is tapped.
     */
    public void searchForResult(String keyword) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Normally both fragments were added in onCreate, so only the show/hide swap runs; the add
        // branch covers a result fragment that is not added.
        if (searchResultFrag.isAdded()) {
            if(searchResultFrag.isHidden()){
                transaction.hide(searchPreFrag).show(searchResultFrag);
            }
        } else {

            transaction.add(R.id.frag_container, searchResultFrag).show(searchResultFrag).hide(searchPreFrag);
        }
        transaction.commit();
        // Results append to the list. The page number was set back to 1 when the results were last
        // left (switchToPreSearchView).
        searchResultFrag.search(keyword);
        // The search button is hidden while results are shown and restored in
        // switchToPreSearchView.
        titlerightText.setVisibility(View.INVISIBLE);
    }

    private void switchToPreSearchView() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!searchPreFrag.isAdded()) {
            transaction.add(R.id.frag_container, searchPreFrag);
        }
        transaction.hide(searchResultFrag).show(searchPreFrag).commit();
        titlerightText.setVisibility(View.VISIBLE);
        // Emptying the results here resets their page to 1, so the next keyword starts fresh.
        searchResultFrag.clear();
    }

}
