/*
 * Decodes a content action's detail string by action type into ids, a URL or titles, and checks
 * that an action carries the fields its type needs. Types 2 and 7 pack two ids as "first_second".
 * Each parser returns 0, or null, when the type does not match or the number cannot be parsed;
 * parse errors are printed and swallowed.
 */
package com.fentera.comi.data;

import com.fentera.comi.toolbox.TextTool;

public class BaseData {

    public static long parseIdByType(int type, String detail) {
        long id = 0;
        switch (type) {
            case 1:
                try {
                    // A null or non-numeric detail throws NumberFormatException, so the id stays
                    // 0.
                    id = Long.parseLong(detail);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
            case 7:
                if (!TextTool.isEmpty(detail)) {
                    // For example, "123_45" gives 123 and "123" gives 123, while "_45" fails to
                    // parse and gives 0.
                    String[] items = detail.split("_");
                    try {
                        id = Long.parseLong(items[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        return id;
    }

    public static long parseSecondId(int type, String detail) {
        long id = 0;
        switch (type) {
            case 2:
            case 7:
                if (!TextTool.isEmpty(detail)) {
                    String[] items = detail.split("_");
                    // "123_45" gives 45; a detail without an underscore leaves 0.
                    if (items.length > 1) {
                        try {
                            id = Long.parseLong(items[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;

        }

        return id;
    }

    public static long parsePostId(int type, String detail) {
        long postId = 0;
        if (!TextTool.isEmpty(detail)) {
            switch (type) {
                case 9:
                    try {
                        postId = Long.parseLong(detail);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        return postId;
    }

    public static long parseAuthorId(int type, String detail) {
        long authorId = 0;
        if (!TextTool.isEmpty(detail)) {
            switch (type) {
                case 6:
                    try {
                        authorId = Long.parseLong(detail);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        return authorId;
    }

    public static long parseLeagueId(int type, String detail) {
        long leagueId = 0;
        if (!TextTool.isEmpty(detail)) {
            switch (type) {
                case 5:
                    try {
                        leagueId = Long.parseLong(detail);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        return leagueId;
    }

    /**
     * 类型为3或8时返回detail作为地址, 否则返回null
     */
    public static String filterUrlByType(int type, String detail) {
        String extUrl = null;
        switch (type) {
            case 3:
            case 8:
                extUrl = detail;
                break;
        }

        return extUrl;
    }

    /**
     * 判断链接是否包含extract
     */
    public static boolean isExtractUrl(String url) {
        // A case-sensitive substring test; an empty or null URL gives false.
        return (!TextTool.isEmpty(url) && url.contains("extract"));
    }

    public static String parseTitles(String detail) {
        String titles = null;
        if (!TextTool.isEmpty(detail)) {
            // Splits on a literal pipe and takes the text after the first "#" of each item. For
            // example, "a#One|b#Two|c" gives "One Two", and null means nothing matched.
            String[] split = detail.split("\\|");
            for (String item : split) {
                if (!TextTool.isEmpty(item) && item.contains("#")) {
                    String[] kvs = item.split("#");
                    if (kvs.length >= 2) {
                        if (TextTool.isEmpty(titles)) {
                            titles = kvs[1];
                        }
                        else {
                            titles = titles + " " + kvs[1];
                        }
                    }
                }
            }
        }

        return titles;
    }

    /**
     * 判断消息是否有效
     */
    public static boolean isActionValid(IContentActionListener data, String detail) {
        boolean valid = false;
        // data must be non-null. Any type not listed stays invalid, and each listed type also
        // requires a non-empty detail.
        switch (data.getActionType()) {
            case 1:
                valid = (data.getComicID() != 0 && !TextTool.isEmpty(detail));
                break;

            case 2:
            case 7:
                valid = (data.getComicID() != 0 && data.getEPID() != 0 && !TextTool.isEmpty(detail));
                break;

            case 3:
            case 8:
                valid = (!TextTool.isEmpty(data.getUrl()) && !TextTool.isEmpty(detail));
                break;

            case 9:
                valid = (data.getPostID() != 0 && !TextTool.isEmpty(detail));
                break;

            case 6:
                valid = (data.getAuthorID() != 0 && !TextTool.isEmpty(detail));
                break;

            case 5:
                valid = (data.getLeagueID() != 0 && !TextTool.isEmpty(detail));
                break;

            case 10:
                valid = !TextTool.isEmpty(detail);
                break;
        }

        return valid;
    }

}
