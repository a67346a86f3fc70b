/*
 * Shows a three-bar password strength meter and rescores the password on every edit of a bound
 * text field. bindEditText attaches a watcher whose afterTextChanged runs calculatePwd. That
 * method resets the score, adds points for length and character mix, subtracts points for repeated
 * and sequential runs, then picks one of four display states. The character counts and the score
 * are fields shared by these steps, so the class checks (fun1 to fun10) only reflect the password
 * last passed through checkCaseLetterAndNumber.
 */
package com.ixvenor.eop.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.briroza.platform.common.emoji.SimpleTextWater;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.LayoutPswPowerBinding;

/**
 * 用于密码强度等级的显示
 */
public class PasswordPowerLevel extends FrameLayout {

    private LayoutPswPowerBinding mBinding;

    public PasswordPowerLevel(Context context) {
        super(context);
        init(context);
    }

    public PasswordPowerLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToParent true so the layout becomes this view's child, then starts
        // in the empty state with all bars enabled and no label.
        mBinding = LayoutPswPowerBinding.inflate(LayoutInflater.from(context), this, true);
        levelNone();
    }

    public void bindEditText(EditText editText) {
        if (editText == null) {
            return;
        }

        // Each call adds a watcher, and the score is recomputed from the whole text after every
        // change rather than incrementally.
        editText.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                calculatePwd(s.toString());
            }
        });
    }

    //字符类型计数
    int countBig = 0;//字母 大写
    int countSmall = 0;//字母 小写
    int countNum = 0;//数字
    int countSpecialSymbol = 0;//特殊符号
    int fraction;

    /**
     * 计算密码等级
     *
     * @param pwd
     */
    private void calculatePwd(String pwd) {
        // Empty text returns before the score is reset and shows no level instead of weak.
        if (TextUtils.isEmpty(pwd)) {
            levelNone();
            return;
        }
        fraction = 0;
        //1.检查密码长度
        checkLength(pwd);

        //2.检查大小写字母、数字、特殊字符
        checkCaseLetterAndNumber(pwd);

        //3.检查重复及连续字符
        CheckContinuousChar(pwd);

        // Deductions can push the score below zero, and any negative score falls to weak. For
        // "Abcdef12": length 8 gives 15, mixed case 25, two digits 20, and a three-kind bonus 3, for 63.
        // The runs "bcde" and "cdef" take off 10 and 5, leaving 48, which shows as weak.
        if (fraction < 50) {
            levelWeak();
        } else if (fraction >= 50 && fraction < 80) {
            levelMiddle();
        } else if (fraction >= 80) {
            levelStrong();
        }
    }

    /**
     * The number of disabled bars encodes the level: none keeps all three enabled with blank text,
     * weak disables one, middle two and strong all three.
     */
    private void levelNone() {
        mBinding.level1.setEnabled(true);
        mBinding.level2.setEnabled(true);
        mBinding.level3.setEnabled(true);
        mBinding.textLevel.setText("");

    }

    private void levelWeak() {
        mBinding.level1.setEnabled(false);
        mBinding.level2.setEnabled(true);
        mBinding.level3.setEnabled(true);
        mBinding.textLevel.setText(R.string.psw_weak);

    }

    private void levelMiddle() {
        mBinding.level1.setEnabled(false);
        mBinding.level2.setEnabled(false);
        mBinding.level3.setEnabled(true);
        mBinding.textLevel.setText(R.string.psw_middle);

    }

    private void levelStrong() {
        mBinding.level1.setEnabled(false);
        mBinding.level2.setEnabled(false);
        mBinding.level3.setEnabled(false);
        mBinding.textLevel.setText(R.string.psw_strong);

    }

    /**
     * 1.检查密码长度
     */
    private void checkLength(String pwd) {
        // Under 6 characters adds nothing; 6 to 7 add 10, 8 to 10 add 15, and 11 or more add 25.
        // Length counts UTF-16 chars, so a character stored as a surrogate pair counts as two.
        int length = pwd.length();
        if ((length >= 6) & (length < 8)) {
            //6-7 位
            fraction += 10;
        } else if ((length < 11) & (length >= 8)) {
            //8-10 位
            fraction += 15;
        } else if (length >= 11) {
            //11位以上
            fraction += 25;
        }
    }

    /**
     * 2.密码是否包含大小写、数字、特殊字符
     */
    private void checkCaseLetterAndNumber(String passwordText) {
        //每次重新统计
        countBig = 0;
        countSmall = 0;
        countNum = 0;
        countSpecialSymbol = 0;
        //统计密码长度
        int length = passwordText.length();
        //设置一个循环，将每一个字符转换成Unicode码，估算字符类型
        for (int i = 0; i < length; i++) {
            char chars = passwordText.charAt(i);
            // Only ASCII A-Z, a-z and 0-9 are recognised by their codes; every other char,
            // including spaces and non-Latin letters, counts as a special symbol. For "Ab1 " the
            // four counts are 1, 1, 1 and 1.
            if (chars >= 65 && chars <= 90) {
                countBig++;
            } else if (chars >= 97 && chars <= 122) {
                countSmall++;
            } else if (chars >= 48 && chars <= 57) {
                countNum++;
            } else {
                countSpecialSymbol++;
            }
        }

        /* 计算大小写
         * 密码中包含大小写字母
         * 全大写或全小写
         */
        if (countBig > 0 && countSmall > 0) {
            fraction += 25;//大小均有
        }

        //全大写 或 全小写
        if (countBig == length || countSmall == length) {
            // This cannot apply together with the mixed-case bonus: "abcdef" gets 15 here,
            // "aBcdef" gets 25 above, and an all-digit or all-symbol password gets neither.
            fraction += 15;
        }
        //密码中包含数字
        if (countNum == 1) {
            fraction += 10;//只有一个数字
        } else if (countNum > 1) {
            fraction += 20;//两个或以上数字
        }
        //密码中包含符号
        if (countSpecialSymbol == 1) {
            fraction += 15;//只有一个符号
        } else if (countSpecialSymbol > 1) {
            fraction += 25;//两个以上符号
        }
        // Only the highest tier applies: all four kinds add 5, otherwise any three add 3,
        // otherwise any two add 2, and a single kind adds nothing. For example, "ab12" (lowercase
        // and digits) takes the +2 tier.
        if (countBig > 0 && countNum > 0
                && countSmall > 0 && countSpecialSymbol > 0) {
            //密码中包含数字大小写字母和特殊字符混合
            fraction += 5;
        } else if (fun7() || fun8()
                || fun9() || fun10()) {
            //包含其中任意三种
            fraction += 3;
        } else if (fun1() || fun2()
                || fun3() || fun4()
                || fun5() || fun6()) {
            //包含大小写、数字、特殊字符中的任意两种
            fraction += 2;
        }
    }

    /**
     * 3.密码中是否包含重复字符
     */
    private void CheckContinuousChar(String password) {
        // Both scans use one run counter that resets when a run breaks, so the first window of a
        // run costs 10 and each further overlapping window costs 5.
        int count = 0;
        char[] buffers = password.toCharArray();

        //认为重复字符有两种，一是重复3次及以上，如4444，一是顺序递增或递减，如1234

        //1.连续重复三次或三次以上的字符，开始扣分
        for (int i = 0; i < buffers.length - 2; i++) {
            // These are windows of three equal chars. "4444" has two windows (at 0 and 1), costing
            // 10 + 5 = 15. "aaabbb" has two separate runs with breaks between them, costing 10 +
            // 10. Strings shorter than 3 skip the loop.
            if (buffers[i] == buffers[i + 1] && buffers[i] == buffers[i + 2]) {
                count++;
                if (count == 1) {
                    //如果是连续第一次重复，扣除10分
                    fraction = fraction - 10;
                } else if (count > 1) {
                    //连续重复三次以上，每再来一次扣5分
                    fraction = fraction - 5;
                }
            } else {
                //如果不是连续重复，count计数清零
                count = 0;
            }
        }

        //2.顺序递增的字符，开始扣分
        count = 0;
        //同样检查全部字符串，并知道字符串结尾还剩三个字符的位置(-3)
        for (int i = 0; i < buffers.length - 3; i++) {
            //取出当前字符及后面三个字符
            int a = buffers[i];
            int b = buffers[i + 1];
            int c = buffers[i + 2];
            int d = buffers[i + 3];

            //顺序递增的两种可能：以a,(a+1),(a+2),(a+3)形式递增或是以a,(a-1),(a-2),(a-3)形式递减
            if (((a + 1 == b) && (a + 2 == c) && (a + 3 == d))
                    || ((a - 1 == b) && (a - 2 == c) && (a - 3 == d))) {
                count++;
                if (count == 1) {
                    //如果是顺序递增的第一次，扣除10分
                    fraction = fraction - 10;
                } else if (count > 1) {
                    //不是第一次重复，每重复一次扣五分
                    fraction = fraction - 5;
                }
            } else {
                //不是递增了，count从头计数
                count = 0;
            }
        }

    }

    //包含大写、数字
    public boolean fun1() {
        // These checks read the counts from the most recent scoring pass; before any text has been
        // scored they are all zero, so every check is false.
        return countBig > 0 && countNum > 0;
    }

    //包含大小写
    public boolean fun2() {
        return countBig > 0 && countSmall > 0;
    }

    //包含大写和特殊符号
    public boolean fun3() {
        return countBig > 0 && countSpecialSymbol > 0;
    }

    //包含小写、数字
    public boolean fun4() {
        return countNum > 0 && countSmall > 0;
    }

    //包含数字、特殊符号
    public boolean fun5() {
        return countNum > 0 && countSpecialSymbol > 0;
    }

    //包含小写、特殊符号
    public boolean fun6() {
        return countSmall > 0 && countSpecialSymbol > 0;
    }

    //包含大写、数字、小写
    public boolean fun7() {
        return countBig > 0 && countNum > 0 && countSmall > 0;
    }

    //包含大写、小写和特殊符号
    public boolean fun8() {
        return countBig > 0 && countSmall > 0 && countSpecialSymbol > 0;
    }

    //包含数字、小写和特殊符号
    public boolean fun9() {
        return countNum > 0 && countSmall > 0 && countSpecialSymbol > 0;
    }

    //包含大写、数字和特殊符号
    public boolean fun10() {
        return countBig > 0 && countNum > 0 && countSpecialSymbol > 0;
    }

}
