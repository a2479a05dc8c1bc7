package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.mbms.ServiceInfo;

import java.util.Locale;

/**
 * Static helpers for {@link android.telephony.mbms.ServiceInfo}.
 */
public final class ServiceInfoLocales
{
    // this is a utility class
    private ServiceInfoLocales()
    {
    }

    /**
     * Returns the name of the service for the first configured locale that
     * matches one of
     * {@link android.telephony.mbms.ServiceInfo#getNamedContentLocales()}.
     * @param context a context
     * @param serviceInfo service information
     * @return the name resolved through
     * {@link android.telephony.mbms.ServiceInfo#getNameForLocale(Locale)},
     * or {@code null} below API 28, when the service has no named content
     * locales or when no locale matches.
     */
    @SuppressLint("BanTargetApiAnnotation")
    @TargetApi(Build.VERSION_CODES.P)
    public static @Nullable CharSequence getNamedContentName(
            @NonNull Context context,
            @NonNull ServiceInfo serviceInfo
    )
    {
        // The ServiceInfo locale and name methods used below require API 28 (P), so older
        // platforms get null without any of them being called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        {
            return null;
        }

        LocaleList configLocales = context.getResources()
                .getConfiguration()
                .getLocales();

        int namedContentLocaleCount = serviceInfo.getNamedContentLocales().size();
        // Returns early so an empty tag array never reaches getFirstMatch. A service with no named
        // locales has no name to look up.
        if (namedContentLocaleCount == 0)
        {
            return null;
        }

        // The array is sized by one getNamedContentLocales() call and filled by another, so both
        // calls must return the same locales.
        String[] languageTags = new String[namedContentLocaleCount];
        int i = 0;
        for (Locale namedLocale : serviceInfo.getNamedContentLocales())
        {
            languageTags[i] = namedLocale.toLanguageTag();
            ++i;
        }

        // getFirstMatch compares the configured locales, in their order, against these tags. The
        // named locale equal to the matched locale, or else the first one sharing its language,
        // is then used as the key for the name lookup.
        Locale matchedLocale = configLocales.getFirstMatch(languageTags);
        if (matchedLocale != null)
        {
            Locale nameLocale = null;
            for (Locale namedLocale : serviceInfo.getNamedContentLocales())
            {
                if (namedLocale.equals(matchedLocale))
                {
                    nameLocale = namedLocale;
                    break;
                }
                if (nameLocale == null
                        && namedLocale.getLanguage().equals(matchedLocale.getLanguage()))
                {
                    nameLocale = namedLocale;
                }
            }
            if (nameLocale != null)
            {
                return serviceInfo.getNameForLocale(nameLocale);
            }
        }

        return null;
    }
}
