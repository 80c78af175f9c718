/*
 * Tests the reader and the news screen against a local HTTP server. Setting the standard proxy
 * properties sends plain http requests to it, and it answers each by host from the feeds map, so a
 * test just puts feed text under a host name.
 */
package com.velnevio.schedule.boxingschedule;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;

import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    HashMap<String, String> feeds = new HashMap<String, String>();
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the full URL, so its host picks the feed;
            // unknown hosts get 404 with no body.
            String feed = feeds.get(exchange.getRequestURI().getHost());
            if (feed == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
                exchange.sendResponseHeaders(200, feed.length());
                exchange.getResponseBody().write(feed.getBytes());
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // an RSS feed of items of a title, a description element and a number for date and link
    static String rss(String... items) {
        String rss = "<rss><channel><title>Feed</title>";
        for (int i = 0; i < items.length; i += 3) {
            rss += "<item><title>" + items[i] + "</title>" + items[i + 1] + "<pubDate>" + items[i + 2]
                    + " Dec</pubDate><link>http://l.test/" + items[i + 2] + "</link></item>";
        }
        return rss + "</channel></rss>";
    }

    @Test
    public void keepsEachGoodFeedAsItsOwnList() {
        feeds.put("a.test", rss("Fury &amp; Usyk",
                "<description><![CDATA[<img src=\"http://i.test/a.jpg\"> Rematch]]></description>", "1",
                "Weigh-in", "<description>&lt;p&gt;On weight&lt;/p&gt;</description>", "2"));
        feeds.put("b.test", rss("No description", "", "3"));
        feeds.put("c.test", rss("Card", "<description><![CDATA[<img src=\"/c.jpg\"> Bouts]]></description>", "4"));
        // No activity is needed to fetch and parse feeds.
        RSSReader reader = new RSSReader(null);
        reader.getBoxingNews("http://a.test/feed");
        reader.getBoxingNews("http://b.test/feed");
        reader.getBoxingNews("http://c.test/feed");

        String lists = "";
        for (ArrayList<NewsArticle> list : reader.getArticles()) {
            lists += "|";
            for (NewsArticle a : list) {
                lists += String.join(",", a.title, a.description, a.pubDate, a.link, a.image) + ";";
            }
        }
        // There is one list per feed that parsed, and b.test, whose item has no description, adds
        // none. Entities are decoded and markup is dropped from descriptions. The relative /c.jpg
        // gives "no image", as does an item with no img.
        assertEquals("|Fury & Usyk,Rematch,1 Dec,http://l.test/1,http://i.test/a.jpg;"
                + "Weigh-in,On weight,2 Dec,http://l.test/2,no image;"
                + "|Card,Bouts,4 Dec,http://l.test/4,no image;", lists);
    }

    @Test
    public void screenListsTheFeedsThatLoad() throws Exception {
        // Only this host is served and every other host gets 404, so the single row shows that
        // failed feeds are left out.
        feeds.put("ringtv.craveonline.com", rss("Main event", "<description>R</description>", "5"));
        ListAdapter adapter = NewsActivityRun.start();
        assertEquals(1, adapter.getCount());
        assertEquals("Main event\n5 Dec", adapter.getItem(0).toString());
    }
}
