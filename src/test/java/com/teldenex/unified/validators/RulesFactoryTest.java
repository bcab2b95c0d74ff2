/*
 * Builds validators through RulesFactory from rule names and their args, then checks what each one
 * accepts and rejects. The rules come either from the shipped login configuration or from JSON
 * parsed with an Expose-only Gson. passes joins validators with AND and stops at the first
 * failure.
 */
package com.teldenex.unified.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.Login.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginUsernameRulesAcceptGoodInputAndRejectEmptyOrTooLong() {
        // Uses the rule list of the first text field on the first login tab, in the order the
        // configuration gives it.
        List<Rule> rules = LoginConfiguration.getInstance(context).getTabs().get(0).getTextFields().get(0).getRules();
        List<BaseValidator> validators = new ArrayList<>();
        for (Rule rule : rules) {
            BaseValidator validator = RulesFactory.createRule(rule.getClassName());
            validator.setArgs(rule.getArgs());
            validators.add(validator);
        }
        assertTrue(passes(validators, "prepaid"));
        assertFalse(passes(validators, ""));
        // new String(new char[41]) holds 41 NUL characters, and the replace turns them into 41
        // 'a's, so the length rule must reject it.
        assertFalse(passes(validators, new String(new char[41]).replace('\0', 'a')));
    }

    @Test
    public void eachRuleChecksWhatItsNameSays() {
        assertTrue(rule("formatter", "(###) ###-####").validate(context, "(592) 600-1234"));
        assertFalse(rule("formatter", "(###) ###-####").validate(context, "(592) 600-12a4"));
        assertFalse(rule("formatter", "(###) ###-####").validate(context, "(592) 600"));
        assertTrue(rule("minNumberLength", "7").validate(context, "600-1234"));
        // "(592) 60" has 8 characters but only 5 digits, while "600-1234" above has 7 digits in 8
        // characters. Only a count of digits accepts the first and rejects this one.
        assertFalse(rule("minNumberLength", "7").validate(context, "(592) 60"));
        // "592-600-1234" has 10 digits, which is more than the limit of 7.
        assertFalse(rule("maxNumberLength", "7").validate(context, "592-600-1234"));
        assertTrue(rule("email", null).validate(context, "user@example.com"));
        assertFalse(rule("email", null).validate(context, "user@"));
        assertTrue(rule("password", null).validate(context, "abc123"));
        assertFalse(rule("password", null).validate(context, "abc 123"));
        assertFalse(rule("password", null).validate(context, ""));
    }

    private static boolean passes(List<BaseValidator> validators, String text) {
        for (BaseValidator validator : validators) {
            if (!validator.validate(RuntimeEnvironment.getApplication(), text)) {
                return false;
            }
        }
        return true;
    }

    private static BaseValidator rule(String className, String arg) {
        // For ("minNumberLength", "7") this builds
        // {"className":"minNumberLength","args":[{"value":"7"}]}; a null arg gives an empty args
        // array. The arg is spliced in unescaped, so it must hold no quote or backslash.
        String json = "{\"className\":\"" + className + "\",\"args\":[" + (arg == null ? "" : "{\"value\":\"" + arg + "\"}") + "]}";
        // With excludeFieldsWithoutExposeAnnotation, Gson fills only @Expose fields of Rule and
        // its args. Any other field stays at its default.
        Rule rule = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, Rule.class);
        BaseValidator validator = RulesFactory.createRule(className);
        validator.setArgs(rule.getArgs());
        return validator;
    }
}
