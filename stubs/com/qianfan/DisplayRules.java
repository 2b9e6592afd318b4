// Stand-in for the maker's com.qianfan.DisplayRules: the table of the app's emoji (their "[name]" codes, kind and
// picture). The maker's emoji art is not here: each emoji shows a framework placeholder picture.
package com.qianfan;

import com.pelmevex.app89845.emoji.entity.EmojiItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DisplayRules {
    private static final String[] NAMES = {"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]",
            "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]",
            "[偷笑]", "[可爱]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[大兵]"};
    private static final Map<String, Integer> MAP = new LinkedHashMap<>();

    static {
        for (String n : NAMES) MAP.put(n, android.R.drawable.btn_star_big_on);
    }

    /** All emoji of a kind (0 is the default set). */
    public static List<EmojiItem> getAllByType(int type) {
        List<EmojiItem> list = new ArrayList<>();
        if (type == 0) for (Map.Entry<String, Integer> e : MAP.entrySet()) list.add(new EmojiItem(e.getValue(), 0, e.getKey()));
        return list;
    }

    public static EmojiItem getEmojiFromName(String name) {
        Integer res = MAP.get(name);
        return res == null ? null : new EmojiItem(res, 0, name);
    }

    public static Map<String, Integer> getMapAll() {
        return MAP;
    }
}
