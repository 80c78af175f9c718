package com.velnevio.schedule.boxingschedule;

/**
 * One article of a feed.
 */
public class NewsArticle {

    String title;
    String description;
    String pubDate;
    String link;
    String image;

    public NewsArticle(String title, String description, String pubDate, String link, String image) {
        this.title = title;
        this.description = description;
        this.pubDate = pubDate;
        this.link = link;
        this.image = image;
    }

    // the text of one row of the news list
    @Override
    public String toString() {
        return title + "\n" + pubDate;
    }
}
