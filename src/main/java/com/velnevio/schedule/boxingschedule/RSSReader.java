/*
 * Downloads an RSS feed with jsoup, collects each item's title, description, first image,
 * publication date and link into five parallel field lists, and pairs them by index into
 * NewsArticle objects. Each feed that parses without an exception adds one list to newsArrayLists.
 * loadNews picks a feed URL by position, fetches it on the calling thread, then tells the activity
 * to show the news it reads through getArticles. Because the field lists are shared, calls must
 * not overlap.
 */
package com.velnevio.schedule.boxingschedule;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class RSSReader {

    /**
     * Index i in each of the five lists describes the same feed item.
     */
    ArrayList<String> titleArray = new ArrayList<String>();
    ArrayList<String> descriptionArray = new ArrayList<String>();
    ArrayList<String> pubDateArray = new ArrayList<String>();
    ArrayList<String> linkArray = new ArrayList<String>();
    ArrayList<String> imageArray = new ArrayList<String>();
    /**
     * One inner list per feed that parsed without an exception, in call order, so a failed feed
     * shifts later positions against websites.
     */
    ArrayList<ArrayList<NewsArticle>> newsArrayLists = new ArrayList<ArrayList<NewsArticle>>();
    String[] websites = {"http://ringtv.craveonline.com/feed","http://www.boxingnewsonline.net/feed/",
            "http://bleacherreport.com/articles/feed?tag_id=2318","http://www.premierboxingchampions.com/news/rss.xml",
            "http://thaboxingvoice.com/feed","http://bleacherreport.com/articles/feed?tag_id=24",
            "http://www.topix.com/rss/boxing","http://behindthegloves.com/feed/","http://www.thefightcity.com/feed/",
            "http://www.insidehboboxing.com/inside?format=RSS","http://www.sundaypuncher.com/feed/","http://www.boxinginsider.com/feed/",
            "http://firstclassboxing.com/feed/","http://roundbyroundboxing.com/feed/"};
    NewsActivity newsActivity;

    public RSSReader(NewsActivity newsActivity) {
        this.newsActivity = newsActivity;
    }

    public void getBoxingNews(String website){
        try{
            titleArray.clear(); descriptionArray.clear(); pubDateArray.clear(); linkArray.clear(); imageArray.clear();
            ArrayList<NewsArticle> newsArray = new ArrayList<>();
            // Blocking network fetch, so loadNews holds its caller until the feed arrives or
            // fails.
            org.jsoup.nodes.Document doc = Jsoup.connect(website).get();
            Elements items = doc.select("item");
            String xml = items.toString();
            // Items are re-parsed with the XML parser so that elements such as link keep their
            // text content.
            org.jsoup.nodes.Document xmlDoc = Jsoup.parse(xml,"", Parser.xmlParser());
            for (Element e: xmlDoc.select("title")){
                org.jsoup.nodes.Document parsed = null;
                try{
                    // Parsing the text again strips escaped markup, e.g.
                    // "&lt;b&gt;Fight&lt;/b&gt;" yields text "<b>Fight</b>" and then "Fight".
                    parsed = Jsoup.parse(e.text(),"", Parser.xmlParser());
                } catch (NullPointerException n){}
                // If parsing failed, parsed is still null, and the outer catch drops the whole feed.
                String title = parsed.text();
                titleArray.add(title);
            }
            for (Element e: xmlDoc.select("description")){
                String imageLink = "no image";
                org.jsoup.nodes.Document parsed = null;
                // the description holds HTML; its first image becomes the article picture
                try{
                    parsed = Jsoup.parse(e.text(),"", Parser.xmlParser());
                    // With an empty base URI, absUrl gives "" for a relative src, which then fails
                    // the "htt" test.
                    imageLink = parsed.select("img").first().absUrl("src");
                    if (!imageLink.startsWith("htt")){
                        // Falls back to the first img anywhere in the enclosing item.
                        imageLink = e.parent().select("img").first().absUrl("src");
                    }
                } catch (NullPointerException n){}
                // Catches both a missing img, where first() returns null, and a fallback that is
                // not an absolute http or https URL.
                if (!imageLink.startsWith("htt")){
                    imageLink = "no image";
                }
                String description = parsed.text();
                descriptionArray.add(description);
                imageArray.add(imageLink);
            }
            for (Element e: xmlDoc.select("pubDate")){
                org.jsoup.nodes.Document parsed = null;
                try{
                    parsed = Jsoup.parse(e.text(),"", Parser.xmlParser());
                } catch (NullPointerException n){}
                String pubDate = parsed.text();
                pubDateArray.add(pubDate);
            }
            for (Element e : xmlDoc.select("link")){
                String link = e.text();
                link = getFirstWord(link);
                linkArray.add(link);
            }
            // The field lists are emptied at each call, so each new list holds this feed's articles
            // only. Entries are paired by index, so a count mismatch throws and the whole feed is
            // dropped.
            for (int i=0; i < linkArray.size(); i++){
                NewsArticle news = new NewsArticle(titleArray.get(i),
                        descriptionArray.get(i), pubDateArray.get(i), linkArray.get(i),
                        imageArray.get(i));
                newsArray.add(news);
            }
            newsArrayLists.add(newsArray);
        } catch (Exception e) {}
    }

    public String[] getWebsites() { return websites; }

    public ArrayList<ArrayList<NewsArticle>> getArticles(){
        return newsArrayLists;
    }

    // returns the text up to the first space
    private String getFirstWord(String str){
        String firstWord;
        if(str.indexOf(' ') > -1){
            firstWord = str.substring(0,str.indexOf(' '));
        } else {
            firstWord = str;
        }
        return firstWord;
    }

    public void loadNews(int i){
        // An index outside websites throws here, before the try, and showNews still runs after a
        // feed that failed.
        getBoxingNews(websites[i]);
        newsActivity.showNews();
    }

}
