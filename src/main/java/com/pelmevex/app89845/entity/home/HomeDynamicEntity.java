/*
 * Describes one listed item through nested static classes; the outer HomeDynamicEntity and
 * DataEntity hold no fields and only give ListEntity its qualified name. ListEntity keeps every
 * value as text except attaches, which reuses the image type nested in ForumListActivityEntity, so
 * changes to that forum type reach this item too.
 */
package com.pelmevex.app89845.entity.home;

import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;

import java.util.List;

public class HomeDynamicEntity {

    public static class DataEntity {

        public static class ListEntity {

            /**
             * attaches stays null, not empty, until set, and setAttaches keeps the caller's list
             * rather than a copy.
             */
            private List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> attaches;
            private String author;
            /**
             * push_at is kept as a String, so any date handling must parse it first.
             */
            private String push_at;
            /**
             * show_type, target_id, title_type and to_type are Strings, so they compare with
             * equals, not ==, and cannot be checked against int constants without parsing.
             */
            private String show_type;
            private String target_id;
            private String title;
            private String title_type;
            private String to_type;
            private String url;
            /**
             * views_num is text, so sorting items by views compares strings unless it is parsed;
             * "99" sorts after "100".
             */
            private String views_num;

            public List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> getAttaches() {
                return attaches;
            }

            public void setAttaches(List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> attaches) {
                this.attaches = attaches;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getPush_at() {
                return push_at;
            }

            public void setPush_at(String push_at) {
                this.push_at = push_at;
            }

            public String getShow_type() {
                return show_type;
            }

            public void setShow_type(String show_type) {
                this.show_type = show_type;
            }

            public String getTarget_id() {
                return target_id;
            }

            public void setTarget_id(String target_id) {
                this.target_id = target_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle_type() {
                return title_type;
            }

            public void setTitle_type(String title_type) {
                this.title_type = title_type;
            }

            public String getTo_type() {
                return to_type;
            }

            public void setTo_type(String to_type) {
                this.to_type = to_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getViews_num() {
                return views_num;
            }

            public void setViews_num(String views_num) {
                this.views_num = views_num;
            }
        }
    }
}
