/*
 * Maps a fixed table of bracketed emoji codes to drawable resources and turns those codes inside
 * text into inline image spans. Each constant carries a type, a numeric value, a resource id, a
 * display code such as "[微笑]" and a remote code such as "[0]". The lookup methods scan the
 * constants in declaration order and wrap a match in a new Emojicon. At class load, a static block
 * compiles one literal pattern per type-0 code into a shared map, and addSmiles walks that map to
 * put an ImageSpan over each match. getMapAll lazily builds a second cached map keyed by both
 * codes.
 */
package com.vellevik.geetionlib.ui.fragment.emoji;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.vellevik.geetionlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum DisplayRules {
	
	/**
	 * Constructor arguments are type, value, resId, emojiStr and remote. All 140 constants use
	 * type 0, and their values run 1 to 140 in declaration order, so a constant's value is its
	 * ordinal plus one; KJEMOJI0 has value 1 and resolves to face_100.
	 */
	KJEMOJI0(0, 1, R.mipmap.face_100, "[微笑]", "[0]"),
	KJEMOJI1(0, 2, R.mipmap.face_101, "[撇嘴]", "[1]"),
	KJEMOJI2(0, 3, R.mipmap.face_102, "[色]", "[2]"),
	KJEMOJI3(0, 4, R.mipmap.face_103, "[发呆]", "[3]"),
	KJEMOJI4(0, 5, R.mipmap.face_104, "[得意]", "[4]"),
	KJEMOJI5(0, 6, R.mipmap.face_105, "[流泪]", "[5]"),
	KJEMOJI6(0, 7, R.mipmap.face_106, "[害羞]", "[6]"),
	KJEMOJI7(0, 8, R.mipmap.face_107, "[闭嘴]", "[7]"),
	KJEMOJI8(0, 9, R.mipmap.face_108, "[睡]", "[8]"),
	KJEMOJI9(0, 10, R.mipmap.face_109, "[大哭]", "[9]"),
	KJEMOJI10(0, 11, R.mipmap.face_110, "[尴尬]", "[10]"),
	KJEMOJI11(0, 12, R.mipmap.face_111, "[发怒]", "[11]"),
	KJEMOJI12(0, 13, R.mipmap.face_112, "[调皮]", "[12]"),
	KJEMOJI13(0, 14, R.mipmap.face_113, "[呲牙]", "[13]"),
	KJEMOJI14(0, 15, R.mipmap.face_114, "[惊讶]", "[14]"),
	KJEMOJI15(0, 16, R.mipmap.face_115, "[难过]", "[15]"),
	KJEMOJI16(0, 17, R.mipmap.face_116, "[酷]", "[16]"),
	KJEMOJI17(0, 18, R.mipmap.face_117, "[冷汗]", "[17]"),
	KJEMOJI18(0, 19, R.mipmap.face_118, "[抓狂]", "[18]"),
	KJEMOJI19(0, 20, R.mipmap.face_119, "[吐]", "[19]"),
	KJEMOJI20(0, 21, R.mipmap.face_120, "[偷笑]", "[20]"),
	KJEMOJI21(0, 22, R.mipmap.face_121, "[可爱]", "[21]"),
	KJEMOJI22(0, 23, R.mipmap.face_122, "[白眼]", "[22]"),
	KJEMOJI23(0, 24, R.mipmap.face_123, "[傲慢]", "[23]"),
	KJEMOJI24(0, 25, R.mipmap.face_124, "[饥饿]", "[24]"),
	KJEMOJI25(0, 26, R.mipmap.face_125, "[困]", "[25]"),
	KJEMOJI26(0, 27, R.mipmap.face_126, "[惊恐]", "[26]"),
	KJEMOJI27(0, 28, R.mipmap.face_127, "[流汗]", "[27]"),
	KJEMOJI28(0, 29, R.mipmap.face_128, "[憨笑]", "[28]"),
	KJEMOJI29(0, 30, R.mipmap.face_129, "[大兵]", "[29]"),
	KJEMOJI30(0, 31, R.mipmap.face_130, "[奋斗]", "[30]"),
	KJEMOJI31(0, 32, R.mipmap.face_131, "[咒骂]", "[31]"),
	KJEMOJI32(0, 33, R.mipmap.face_132, "[疑问]", "[32]"),
	KJEMOJI33(0, 34, R.mipmap.face_133, "[嘘]", "[33]"),
	KJEMOJI34(0, 35, R.mipmap.face_134, "[晕]", "[34]"),
	KJEMOJI35(0, 36, R.mipmap.face_135, "[折磨]", "[35]"),
	KJEMOJI36(0, 37, R.mipmap.face_136, "[衰]", "[36]"),
	KJEMOJI37(0, 38, R.mipmap.face_137, "[骷髅]", "[37]"),
	KJEMOJI38(0, 39, R.mipmap.face_138, "[敲打]", "[38]"),
	KJEMOJI39(0, 40, R.mipmap.face_139, "[再见]", "[39]"),
	KJEMOJI40(0, 41, R.mipmap.face_140, "[擦汗]", "[40]"),
	KJEMOJI41(0, 42, R.mipmap.face_141, "[抠鼻]", "[41]"),
	KJEMOJI42(0, 43, R.mipmap.face_142, "[鼓掌]", "[42]"),
	KJEMOJI43(0, 44, R.mipmap.face_143, "[糗大了]", "[43]"),
	KJEMOJI44(0, 45, R.mipmap.face_144, "[坏笑]", "[44]"),
	KJEMOJI45(0, 46, R.mipmap.face_145, "[左哼哼]", "[45]"),
	KJEMOJI46(0, 47, R.mipmap.face_146, "[右哼哼]", "[46]"),
	KJEMOJI47(0, 48, R.mipmap.face_147, "[哈欠]", "[47]"),
	KJEMOJI48(0, 49, R.mipmap.face_148, "[鄙视]", "[48]"),
	KJEMOJI49(0, 50, R.mipmap.face_149, "[委屈]", "[49]"),
	KJEMOJI50(0, 51, R.mipmap.face_150, "[快哭了]", "[50]"),
	KJEMOJI51(0, 52, R.mipmap.face_151, "[阴险]", "[51]"),
	KJEMOJI52(0, 53, R.mipmap.face_152, "[亲亲]", "[52]"),
	KJEMOJI53(0, 54, R.mipmap.face_153, "[吓]", "[53]"),
	KJEMOJI54(0, 55, R.mipmap.face_154, "[可怜]", "[54]"),
	KJEMOJI55(0, 56, R.mipmap.face_155, "[菜刀]", "[55]"),
	KJEMOJI56(0, 57, R.mipmap.face_156, "[西瓜]", "[56]"),
	KJEMOJI57(0, 58, R.mipmap.face_157, "[啤酒]", "[57]"),
	KJEMOJI58(0, 59, R.mipmap.face_158, "[篮球]", "[58]"),
	KJEMOJI59(0, 60, R.mipmap.face_159, "[乒乓]", "[59]"),
	KJEMOJI60(0, 61, R.mipmap.face_160, "[咖啡]", "[60]"),
	KJEMOJI61(0, 62, R.mipmap.face_161, "[饭]", "[61]"),
	KJEMOJI62(0, 63, R.mipmap.face_162, "[猪头]", "[62]"),
	KJEMOJI63(0, 64, R.mipmap.face_163, "[玫瑰]", "[63]"),
	KJEMOJI64(0, 65, R.mipmap.face_164, "[凋谢]", "[64]"),
	KJEMOJI65(0, 66, R.mipmap.face_165, "[嘴唇]", "[65]"),
	KJEMOJI66(0, 67, R.mipmap.face_166, "[爱心]", "[66]"),
	KJEMOJI67(0, 68, R.mipmap.face_167, "[心碎]", "[67]"),
	KJEMOJI68(0, 69, R.mipmap.face_168, "[蛋糕]", "[68]"),
	KJEMOJI69(0, 70, R.mipmap.face_169, "[闪电]", "[69]"),
	KJEMOJI70(0, 71, R.mipmap.face_170, "[炸弹]", "[70]"),
	KJEMOJI71(0, 72, R.mipmap.face_171, "[刀]", "[71]"),
	KJEMOJI72(0, 73, R.mipmap.face_172, "[足球]", "[72]"),
	KJEMOJI73(0, 74, R.mipmap.face_173, "[瓢虫]", "[73]"),
	KJEMOJI74(0, 75, R.mipmap.face_174, "[便便]", "[74]"),
	KJEMOJI75(0, 76, R.mipmap.face_175, "[月亮]", "[75]"),
	KJEMOJI76(0, 77, R.mipmap.face_176, "[太阳]", "[76]"),
	KJEMOJI77(0, 78, R.mipmap.face_177, "[礼物]", "[77]"),
	KJEMOJI78(0, 79, R.mipmap.face_178, "[拥抱]", "[78]"),
	KJEMOJI79(0, 80, R.mipmap.face_179, "[强]", "[79]"),
	KJEMOJI80(0, 81, R.mipmap.face_180, "[弱]", "[80]"),
	KJEMOJI81(0, 82, R.mipmap.face_181, "[握手]", "[81]"),
	KJEMOJI82(0, 83, R.mipmap.face_182, "[胜利]", "[82]"),
	KJEMOJI83(0, 84, R.mipmap.face_183, "[抱拳]", "[83]"),
	KJEMOJI84(0, 85, R.mipmap.face_184, "[勾引]", "[84]"),
	KJEMOJI85(0, 86, R.mipmap.face_185, "[拳头]", "[85]"),
	KJEMOJI86(0, 87, R.mipmap.face_186, "[差劲]", "[86]"),
	KJEMOJI87(0, 88, R.mipmap.face_187, "[爱你]", "[87]"),
	KJEMOJI88(0, 89, R.mipmap.face_188, "[no]", "[88]"),
	KJEMOJI89(0, 90, R.mipmap.face_189, "[ok]", "[89]"),
	KJEMOJI90(0, 91, R.mipmap.face_190, "[爱情]", "[90]"),
	KJEMOJI91(0, 92, R.mipmap.face_191, "[飞吻]", "[91]"),
	KJEMOJI92(0, 93, R.mipmap.face_192, "[跳跳]", "[92]"),
	KJEMOJI93(0, 94, R.mipmap.face_193, "[发抖]", "[93]"),
	KJEMOJI94(0, 95, R.mipmap.face_194, "[怄火]", "[94]"),
	KJEMOJI95(0, 96, R.mipmap.face_195, "[转圈]", "[95]"),
	KJEMOJI96(0, 97, R.mipmap.face_196, "[磕头]", "[96]"),
	KJEMOJI97(0, 98, R.mipmap.face_197, "[回头]", "[97]"),
	KJEMOJI98(0, 99, R.mipmap.face_198, "[跳绳]", "[98]"),
	KJEMOJI99(0, 100, R.mipmap.face_199, "[投降]", "[99]"),
	KJEMOJI100(0, 101, R.mipmap.face_200, "[激动]", "[100]"),
	KJEMOJI101(0, 102, R.mipmap.face_201, "[乱舞]", "[101]"),
	KJEMOJI102(0, 103, R.mipmap.face_202, "[献吻]", "[102]"),
	KJEMOJI103(0, 104, R.mipmap.face_203, "[左太极]", "[103]"),
	KJEMOJI104(0, 105, R.mipmap.face_204, "[右太极]", "[104]"),
	KJEMOJI105(0, 106, R.mipmap.face_206, "[囍]", "[106]"),
	KJEMOJI106(0, 107, R.mipmap.face_207, "[鞭炮]", "[107]"),
	KJEMOJI107(0, 108, R.mipmap.face_208, "[灯笼]", "[108]"),
	KJEMOJI108(0, 109, R.mipmap.face_209, "[发]", "[109]"),
	KJEMOJI109(0, 110, R.mipmap.face_210, "[麦克风]", "[110]"),
	KJEMOJI110(0, 111, R.mipmap.face_211, "[手袋]", "[111]"),
	KJEMOJI111(0, 112, R.mipmap.face_212, "[信]", "[112]"),
	KJEMOJI112(0, 113, R.mipmap.face_213, "[帅]", "[113]"),
	KJEMOJI113(0, 114, R.mipmap.face_214, "[庆祝]", "[114]"),
	KJEMOJI114(0, 115, R.mipmap.face_215, "[蜡烛]", "[115]"),
	KJEMOJI115(0, 116, R.mipmap.face_216, "[生气]", "[116]"),
	KJEMOJI116(0, 117, R.mipmap.face_217, "[棒棒糖]", "[117]"),
	KJEMOJI117(0, 118, R.mipmap.face_218, "[奶瓶]", "[118]"),
	KJEMOJI118(0, 119, R.mipmap.face_219, "[面条]", "[119]"),
	KJEMOJI119(0, 120, R.mipmap.face_220, "[香蕉]", "[120]"),
	KJEMOJI120(0, 121, R.mipmap.face_221, "[飞机]", "[121]"),
	KJEMOJI121(0, 122, R.mipmap.face_222, "[汽车]", "[122]"),
	KJEMOJI122(0, 123, R.mipmap.face_223, "[车头]", "[123]"),
	KJEMOJI123(0, 124, R.mipmap.face_224, "[车厢]", "[124]"),
	KJEMOJI124(0, 125, R.mipmap.face_225, "[车尾]", "[125]"),
	KJEMOJI125(0, 126, R.mipmap.face_226, "[多云]", "[126]"),
	KJEMOJI126(0, 127, R.mipmap.face_227, "[下雨]", "[127]"),
	KJEMOJI127(0, 128, R.mipmap.face_228, "[钞票]", "[128]"),
	KJEMOJI128(0, 129, R.mipmap.face_229, "[熊猫]", "[129]"),
	KJEMOJI129(0, 130, R.mipmap.face_230, "[灯泡]", "[130]"),
	KJEMOJI130(0, 131, R.mipmap.face_231, "[风车]", "[131]"),
	KJEMOJI131(0, 132, R.mipmap.face_232, "[闹钟]", "[132]"),
	KJEMOJI132(0, 133, R.mipmap.face_233, "[雨伞]", "[133]"),
	KJEMOJI133(0, 134, R.mipmap.face_234, "[气球]", "[134]"),
	KJEMOJI134(0, 135, R.mipmap.face_235, "[钻戒]", "[135]"),
	KJEMOJI135(0, 136, R.mipmap.face_236, "[沙发]", "[136]"),
	KJEMOJI136(0, 137, R.mipmap.face_237, "[厕纸]", "[137]"),
	KJEMOJI137(0, 138, R.mipmap.face_238, "[药丸]", "[138]"),
	KJEMOJI138(0, 139, R.mipmap.face_239, "[手枪]", "[139]"),
	KJEMOJI139(0, 140, R.mipmap.face_240, "[青蛙]", "[140]");

    /**
     * getAllByType uses this as its only filter, and addSmiles only picks up codes of type 0.
     */
    private int type;
    private String emojiStr;
    private int value;
    /**
     * This is the only field with a setter, so it can change after class load.
     */
    private String remote;
    private int resId;

    /**
     * Cache for getMapAll; it stays null until the first call.
     */
    private static Map<String, Integer> sEmojiMap;


    /**
     * Holds a literal pattern for each type-0 display code, mapped to its resource id as an
     * Integer. It is declared before the static block because static initializers run in source
     * order, and otherwise the block would write into a null map.
     */
    private static final Map<Pattern, Object> emoticons = new HashMap<Pattern, Object>();

    static {
        // Enum constants are built before this block runs, so values() is complete here.
        // Pattern.quote makes the square brackets literal, so "[色]" matches only that exact text
        // and not a character class.
        for (int i = 0; i < getAllByType(0).size(); i++) {
            emoticons.put(Pattern.compile(Pattern.quote(getAllByType(0).get(i).getEmojiStr())), getAllByType(
                    0).get(i).getResId());
        }
    }

    /**
     * getEmojiconText uses this shared factory to wrap plain text before spans are added.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    public String getRemote() {
        return remote;
    }

    /**
     * This changes the remote code on the enum constant for the whole process. If getMapAll has
     * already built its cache, the old code stays as a key and the new one is not added.
     */
    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public int getValue() {
        return value;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    DisplayRules(int type, int value, int resId, String emojiStr, String remote) {

        this.type = type;
        this.emojiStr = emojiStr;
        this.value = value;
        this.resId = resId;
        this.remote = remote;
    }

    /**
     * 根据枚举类型获取对应的 emoji 实体
     */
    private static Emojicon getEmojiFromEnum(DisplayRules em) {
        // Each call builds a new Emojicon, so callers never share an instance. The argument order
        // is resId, type, value, emojiStr, remote.
        return new Emojicon(em.getResId(), em.getType(), em.getValue(), em.getEmojiStr(), em.getRemote());
    }

    /**
     * 从图片资源中获取枚举
     */
    public static Emojicon getEmojiFromRes(int resId) {
        // The first constant with this resource id wins, and an unknown id returns null.
        for (DisplayRules em : DisplayRules.values()) {
            if (em.getResId() == resId) {
                return getEmojiFromEnum(em);
            }
        }
        return null;
    }

    /**
     * 根据 value 获取枚举
     */
    public static Emojicon getEmojiFromValue(int v) {
        // Values run 1 to 140, so 0, a negative number or anything above 140 returns null.
        // getEmojiFromValue(1) returns the entry for KJEMOJI0.
        for (DisplayRules em : DisplayRules.values()) {
            if (em.getValue() == v) {
                return getEmojiFromEnum(em);
            }
        }
        return null;
    }

    /**
     * 从编码中获取枚举
     */
    public static Emojicon getEmojiFromName(String name) {
        // Matches the display code exactly, brackets included. "[微笑]" finds KJEMOJI0, but "微笑" or
        // the remote code "[0]" returns null. A null name matches nothing and also returns null.
        for (DisplayRules em : DisplayRules.values()) {
            if (em.getEmojiStr().equals(name)) {
                return getEmojiFromEnum(em);
            }
        }
        return null;
    }
    /**
     * 获取编码和远程编码到图片资源的映射
     */
    public static Map<String, Integer> getMapAll() {
        // Built once; later calls return the same mutable map. Both codes of a constant point to
        // one resource, so "[微笑]" and "[0]" both map to face_100. The map has 280 keys when no
        // code repeats.
        if (sEmojiMap == null) {
            sEmojiMap = new HashMap<>();
            for (DisplayRules em : DisplayRules.values()) {
                sEmojiMap.put(em.getEmojiStr(), em.getResId());
                sEmojiMap.put(em.getRemote(), em.getResId());
            }
        }
        return sEmojiMap;
    }

    /**
     * 根据类型获取所有表情
     */
    public static List<Emojicon> getAllByType(int type) {

        // Capacity is sized to every constant because one type may match all of them. Since every
        // constant has type 0, getAllByType(0) returns all 140 in declaration order and any other
        // type returns an empty list.
        List<Emojicon> list = new ArrayList<Emojicon>(DisplayRules.values().length);
        for (DisplayRules em : DisplayRules.values()) {
            if (em.getType() == type) {
                list.add(getEmojiFromEnum(em));
            }
        }
        return list;
    }

    public static Spannable getEmojiconText(Context context, CharSequence text) {
        // addSmiles adds its spans to the new Spannable. Its boolean result is dropped, so callers
        // can't tell whether any code was found.
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

    /**
     * Returns true when at least one match received a new span.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        // HashMap iteration order is unspecified, so the codes are handled in no fixed order.
        for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {

            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Each ImageSpan touching this match is checked. A span lying wholly inside the
                // match is removed so the new one replaces it, while a span reaching outside the
                // match leaves this occurrence alone. For "a[吐]b" the match covers 1 to 4: an old
                // span on 1 to 4 is replaced, but one on 0 to 4 blocks the new span.
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                if (set) {
                    hasChanges = true;

                    Object value = entry.getValue();
                    // 添加本地的文件
                    if(value instanceof String && !((String) value).startsWith("http")){
                            File file = new File((String) value);
                            if(!file.exists() || file.isDirectory()){
                                return false;
                            }
                        // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed right before or after the code
                        // does not become part of the image span.
                        spannable.setSpan(new ImageSpan(context, Uri.fromFile(file)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Values stored by the static block are Integer resource ids and reach
                        // this branch, where the cast unboxes them.
                        spannable.setSpan(new ImageSpan(context, (int) value), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Also returns false when the text holds no known code.
        return hasChanges;
    }


}
