/*
 * Marks values that must be valid regular expressions. The nested validator returns ALWAYS when
 * the value is a String that Pattern compiles, and NEVER when it is not a String or fails to
 * compile.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@QualifierAlias
@Syntax("RegEx")
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ValidRegEx {

  NullabilityWhen when() default NullabilityWhen.ALWAYS;

  public class RegExValidator implements Validator<ValidRegEx> {
    @Override
    public NullabilityWhen validate(
        ValidRegEx validRegEx,
        Object data) {

      // null also fails this instanceof check, so null yields NEVER.
      if (!(data instanceof String))  {
        return NullabilityWhen.NEVER;
      }

      final String text = (String) data;

      try {
        Pattern.compile(text);
      } catch (PatternSyntaxException e) {
        return NullabilityWhen.NEVER;
      }
      return NullabilityWhen.ALWAYS;
    }
  }
}
