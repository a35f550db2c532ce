/*
 * Builds a short Chinese weekly learning report for a child, as text with HTML font tags around
 * highlighted parts. buildReport sorts usage duration and score into three bands each. It then
 * either returns a fixed sentence or joins a statement, a benefit and a highlighted random
 * suggestion through composeReport, all chosen by a subject index from SCIENCE to LIFE.
 * computeRatioGap separately gives the percentage-point gap between the two largest values of a
 * set. The single instance is created lazily and has no fields, so results depend only on
 * arguments and a new Random per suggestion.
 */
package com.jalnoren.plugin.parentcenter.manager;

import com.jalnoren.util.Logger;

import java.util.Random;

public class ReportGenerator {

    /**
     * Subject indexes passed as order to the subject helpers and randomSuggestion; any other
     * number yields empty text, which subjectLabel and randomSuggestion still wrap in a font tag.
     */
    public static final int SCIENCE = 0;// 科学认知
    public static final int MATH = 1;// 数学思维
    public static final int LANGUAGE = 2;// 语言发展
    public static final int ART = 3;// 艺术培养
    public static final int LIFE = 4;// 生活能力

    private static ReportGenerator instance;

    private ReportGenerator() {
    }

    /**
     * Double-checked creation on the first call; later calls return the same object.
     */
    public static ReportGenerator getInstance() {
        if (instance == null) {
            synchronized (ReportGenerator.class) {
                if (instance == null) {
                    instance = new ReportGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Band results of classifyDuration and classifyScore, from 1 lowest to 3 highest.
     */
    private static final int ORDER_FIRST = 1;
    private static final int ORDER_SECOND = 2;
    private static final int ORDER_THIRD = 3;

    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_MEDIUM = 2;
    private static final int LEVEL_HIGH = 3;

    /**
     * 计算占比差
     *
     * @param values 占比数据
     * @return 占比差
     */
    public int computeRatioGap(long... values) {
        // With fewer than two values there is no runner-up, and 100 is returned as the full gap.
        if (values.length < 2) {
            return 100;
        }
        long max = 0;
        long secondMax = 0;
        long total = 0;
        for (long value : values) {
            total += value;
            // A new maximum pushes the old one down to second, while an equal value falls to the
            // else branch, so 40 and 40 give a gap of 0.
            if (value > max) {
                secondMax = max;
                max = value;
            } else if (value > secondMax) {
                secondMax = value;
            }
        }
        // All-zero or all-negative input leaves max at 0 and returns 0 before dividing by the
        // total.
        if (max == 0) return 0;
        // Integer division truncates each share: for 2 and 1 the total is 3, giving 66 and 33 and
        // a gap of 33; for 50, 30 and 20 the gap is 20.
        max = 100 * max / total;
        secondMax = 100 * secondMax / total;
        Logger.debug("占比差" + max + " " + secondMax);
        return (int) (max - secondMax);
    }

    /**
     * 构建 «宝宝学习报告»
     *
     * @param order    排名
     * @param duration 使用时长
     * @param score    排名分数
     * @return 组装的 html 格式报告
     */
    public String buildReport(int order, Long duration, int score) {
        // Example: order MATH, duration 1200000 and score 45 both fall in band 2, giving the
        // balanced-development statement with the highlighted math label, the math benefit and one
        // of three highlighted math suggestions.
        int durationOrder = classifyDuration(duration);
        int scoreOrder = classifyScore(score);

        // Usage at or under the lowest threshold returns the same sentence whatever the score or
        // subject.
        if (durationOrder == ORDER_FIRST) {
            return "宝宝在上一周的学习时间太短了，无法为您生成兴趣报告，还需要加油噢";
        }
        if (durationOrder == ORDER_SECOND) {
            if (scoreOrder == ORDER_FIRST) {
                return composeReport("在本周能力得到均衡发展，要再接再厉哦！", "2-6岁的孩子开始有自己的兴趣爱好啦，"
                        , wrapHighlight("要注意宝宝兴趣的培养哟！"));
            }
            if (scoreOrder == ORDER_SECOND) {
                return composeReport("在本周能力得到均衡发展，对" + subjectLabel(order) + "较感兴趣，"
                        , subjectBenefit(order), randomSuggestion(order));
            }
            if (scoreOrder == ORDER_THIRD) {
                return composeReport(subjectInterest(order)
                        , subjectBenefit(order), randomSuggestion(order));
            }
        } else {
            // Reached for the highest duration band, which gets stronger wording than the middle
            // band.
            if (scoreOrder == ORDER_FIRST) {
                return composeReport("在本周能力得到极大发展，", "2-6岁的孩子开始有自己的兴趣爱好啦，", wrapHighlight("快去发现宝宝最喜欢什么吧！"));
            }
            if (scoreOrder == ORDER_SECOND) {
                return composeReport("在本周能力得到极大发展，"
                        + subjectLabel(order) + "表现突出！", subjectBenefit(order), randomSuggestion(order));
            }
            if (scoreOrder == ORDER_THIRD) {
                return composeReport(subjectPerformance(order), subjectBenefit(order), randomSuggestion(order));
            }
        }
        // classifyScore returns only 1, 2 or 3, so every branch above returns first, and this
        // empty string is reached only if the banding changes.
        return "";
    }

    /**
     * 给关键字添加颜色
     *
     * @param keyword 要添加颜色的关键字
     * @return 返回添加颜色的完成字符
     */
    public static String wrapHighlight(String keyword) {
        // The keyword is concatenated as it is, without escaping, so any markup in it reaches the
        // HTML unchanged.
        return "<font color='#ff7a61'>" + keyword + "</font>";
    }

    /**
     * 组装报告的主题内容
     *
     * @param statement  主体状况
     * @param benefit    建议好处
     * @param suggestion 建议
     * @return 完整的报告内容
     */
    public String composeReport(String statement, String benefit, String suggestion) {
        // Parts are joined with no separators, so each part must carry its own trailing comma or
        // full stop.
        return "本周的学习报告显示，您的宝宝" + statement + benefit + suggestion;
    }

    /**
     * 分类使用时长
     *
     * @param duration 使用时长
     * @return 标明等级
     */
    public int classifyDuration(Long duration) {
        // Thresholds are 300000 and 1800000, five and thirty minutes in milliseconds: exactly
        // 300000 is band 1, 1800000 is band 3, and a null duration throws on unboxing.
        if (duration <= 1000 * 60 * 5) {
            return ORDER_FIRST;
        }
        if (duration < 1000 * 60 * 30) {
            return ORDER_SECOND;
        }
        return ORDER_THIRD;
    }

    /**
     * 获取排名名称
     *
     * @param order 排名索引
     * @return 排名名称
     */
    public String subjectLabel(int order) {
        String label = "";
        switch (order) {
            case SCIENCE:
                label = "科学认知";
                break;
            case MATH:
                label = "数学思维";
                break;
            case LANGUAGE:
                label = "语言发展";
                break;
            case ART:
                label = "艺术培养";
                break;
            case LIFE:
                label = "生活能力";
                break;
        }
        // An unknown order still returns a font tag, wrapped around an empty string.
        return wrapHighlight(label);
    }

    public String randomSuggestion(int order) {
        String suggestion = "";
        // A new Random on each call picks uniformly among three options for science, math and
        // life, and among four for language and art.
        Random random = new Random();
        switch (order) {
            case SCIENCE:
                String[] scienceSuggestions = {"带孩子去科技馆看看吧。", "陪孩子去公园探索大自然吧。", "和孩子一起阅读科学绘本吧。"};
                suggestion = scienceSuggestions[random.nextInt(scienceSuggestions.length)];
                break;
            case MATH:
                String[] mathSuggestions = {"给孩子买一些建构玩具吧。", "和孩子一起发现生活中的数学吧。", "鼓励孩子尝试用数学解决问题吧。"};
                suggestion = mathSuggestions[random.nextInt(mathSuggestions.length)];
                break;
            case LANGUAGE:
                String[] languageSuggestions = {"要耐心听孩子把话讲完哦。", "多给孩子讲讲故事吧。", "鼓励孩子说说今天发生的事情吧。", "快和孩子聊一聊喜欢的话题吧。"};
                suggestion = languageSuggestions[random.nextInt(languageSuggestions.length)];
                break;
            case ART:
                String[] artSuggestions = {"和孩子一起发现生活中的美吧。", "用孩子的作品来布置环境吧。", "鼓励孩子描述自己的作品吧。", "孩子创作和欣赏的时候要耐心等待哦。"};
                suggestion = artSuggestions[random.nextInt(artSuggestions.length)];
                break;
            case LIFE:
                String[] lifeSuggestions = {"平时要督促孩子养成健康习惯哦。", "孩子能做的事情，要放手让孩子做哦。", "要多关心孩子的情绪状态哦。"};
                suggestion = lifeSuggestions[random.nextInt(lifeSuggestions.length)];
                break;
        }
        return wrapHighlight(suggestion);
    }

    /**
     * 分类排名索引的分数
     *
     * @param score 分数
     * @return 标明等级
     */
    public int classifyScore(int score) {
        // A score of 29 is band 1, 30 is band 2, and 60 or more is band 3.
        if (score < 30) {
            return ORDER_FIRST;
        }
        if (score < 60) {
            return ORDER_SECOND;
        }
        return ORDER_THIRD;
    }

    /**
     * buildReport uses this for the top score band with middle duration; an unknown order gives an
     * empty string.
     */
    public String subjectInterest(int order) {
        String interest = "";
        switch (order) {
            case SCIENCE:
                interest = "对科学认知有着强烈的好奇心，";
                break;
            case MATH:
                interest = "对数学非常感兴趣，";
                break;
            case LANGUAGE:
                interest = "对语言表达有强烈的兴趣，";
                break;
            case ART:
                interest = "对艺术创造有强烈的兴趣，";
                break;
            case LIFE:
                interest = "希望发展生活能力，";
                break;
        }
        return interest;
    }

    /**
     * buildReport uses this when both duration and score are in the top band.
     */
    public String subjectPerformance(int order) {
        String performance = "";
        switch (order) {
            case SCIENCE:
                performance = "在科学认知领域表现优异，";
                break;
            case MATH:
                performance = "在数学领域表现优异，";
                break;
            case LANGUAGE:
                performance = "语言表达能力得到较好的发展，";
                break;
            case ART:
                performance = "在艺术创造上表现优异，";
                break;
            case LIFE:
                performance = "生活能力得到了较好的的发展，";
                break;
        }
        return performance;
    }

    /**
     * Supplies the middle part of composeReport for every subject-specific report branch.
     */
    public String subjectBenefit(int order) {
        String benefit = "";
        switch (order) {
            case SCIENCE:
                benefit = "科学认知能够激发孩子的好奇心与探究欲，";
                break;
            case MATH:
                benefit = "数学思维能够培养孩子的逻辑推理能力，";
                break;
            case LANGUAGE:
                benefit = "0-6岁是孩子语言发展的重要时期，";
                break;
            case ART:
                benefit = "艺术能够培养孩子的想象力和创造力，";
                break;
            case LIFE:
                benefit = "生活能力是其他领域学习和发展的基础，";
                break;
        }
        return benefit;
    }

}
