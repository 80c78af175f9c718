/*
 * Shows a single list, then loads each of the reader's websites by index on one background thread,
 * kept in a field so others can wait for it. showNews merges the reader's per-feed lists into one
 * and puts them in the list on the UI thread.
 */
package com.velnevio.schedule.boxingschedule;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The news screen: loads every feed on one background thread and lists their articles.
 */
public class NewsActivity extends Activity {

    RSSReader rssReader = new RSSReader(this);
    ListView listView;
    Thread loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        loader = new Thread(new Runnable() {
            public void run() {
                // The website count is read again on each pass, and each index is loaded in turn
                // on this thread.
                for (int i = 0; i < rssReader.getWebsites().length; i++) {
                    rssReader.loadNews(i);
                }
            }
        });
        loader.start();
    }

    public void showNews() {
        final ArrayList<NewsArticle> articles = new ArrayList<NewsArticle>();
        for (ArrayList<NewsArticle> list : rssReader.getArticles()) {
            articles.addAll(list);
        }
        // Views may only change on the UI thread, so only the adapter swap is posted; the merge
        // above runs on the caller's thread.
        runOnUiThread(new Runnable() {
            public void run() {
                listView.setAdapter(new ArrayAdapter<NewsArticle>(NewsActivity.this,
                        android.R.layout.simple_list_item_1, articles));
            }
        });
    }
}
