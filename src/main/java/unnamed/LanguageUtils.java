/*
 * Maps language codes to display names, name string resources and translator names through the
 * Language enum. It picks the app language from stored settings, falling back to the device
 * locale. It orders the supported languages with the current and device languages first, and wraps
 * a Context so its resources use a chosen locale. getCurrentLanguage feeds
 * wrapWithCurrentLanguage, getSupportedLanguages and getLanguageEntries. normalizeLanguage turns a
 * device locale tag into one of the enum codes or "en".
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.raltetix.mvagent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public class LanguageUtils {
	/**
	 * Mutable Map.Entry used to put extra entries into the list built by getLanguageEntries; the
	 * key is fixed, the value can be replaced.
	 */
	public static final class KeyValuePair<K, V> implements Map.Entry<K, V> {
		private final K key;
		private V value;

		public KeyValuePair(K key, V value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public K getKey() {
			return key;
		}

		@Override
		public V getValue() {
			return value;
		}

		@Override
		public V setValue(V value) {
			V old = this.value;
			this.value = value;
			return old;
		}
	}

	/**
	 * Matches by substring rather than equality, so "pt-br" picks the "pt" entry; when several
	 * codes match, the last in enum order wins, and no match gives "English".
	 */
	public static String getDisplayName(String code) {
		Language[] languages = Language.values();
		String code2description = "English";
		for (int i = 0; i < languages.length; i++) {
			if (code.contains(languages[i].code)) {
				code2description = languages[i].displayName;
			}
		}
		return code2description;
	}
	
	/**
	 * Exact match only; an unknown code, such as a device language the enum lacks, falls back to
	 * the English entry's resource.
	 */
	public static int getNameResId(String code) {
		Language[] languages = Language.values();
		int code2description = R.string.Ve;
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].code.equals(code)) {
				code2description = languages[i].nameResId;
			}
		}
		return code2description;
	}
	
	/**
	 * Exact match; gives an empty string both for unknown codes and for entries with no
	 * translator.
	 */
	public static String getTranslatorName(String code) {
		Language[] languages = Language.values();
		String code2description = "";
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].code.equals(code)) {
				code2description = languages[i].translatorName;
			}
		}
		return code2description;
	}

	/**
	 * Expects a lowercase tag such as "pt-br". The Chinese checks ask whether the literal list
	 * contains the argument, so "zh-hk" becomes "zh-tw" and a bare "zh" also matches the first
	 * list and becomes "zh-cn".
	 */
	public static String normalizeLanguage(String language) {

		Language[] languages = Language.values();

		if ("zh-hans, zh-sg".contains(language)) {
			language = "zh-cn";
		} else if ("zh-hant, zh-hk, zh-mo, zh-yue".contains(language)) {
			language = "zh-tw";
		}

		else if ((language + "-").startsWith("en-")) {
			language = "en";
		} else if ((language + "-").startsWith("ko-")) {
			language = "ko";
		} else if ((language + "-").startsWith("de-")) {
			language = "de";
		} else if ((language + "-").startsWith("es-")) {
			language = "es";
		} else if ((language + "-").startsWith("fr-")) {
			language = "fr";
		} else if ((language + "-").startsWith("in-")) {
			language = "in";
		} else if ((language + "-").startsWith("it-")) {
			language = "it";
		} else if ((language + "-").startsWith("ja-")) {
			language = "ja";
		} else if ((language + "-").startsWith("nl-")) {
			language = "nl";
		} else if ((language + "-").startsWith("pt-")) {
			language = "pt";
		} else if ((language + "-").startsWith("ro-")) {
			language = "ro";
		} else if ((language + "-").startsWith("ja-")) {
			language = "ja";
		} else if ((language + "-").startsWith("ru-")) {
			language = "ru-ru";
		} else if ((language + "-").startsWith("th-")) {
			language = "th-th";
		} else if ((language + "-").startsWith("vi-")) {
			language = "vi";
		} else if ((language + "-").startsWith("tr-")) {
			language = "tr-tr";
		} else if ((language + "-").startsWith("uk-")) {
			language = "uk";
		} else if ((language + "-").startsWith("ms-")) {
			language = "ms";
		} else if ((language + "-").startsWith("tl-")) {
			language = "tl";
		} else if ((language + "-").startsWith("bn-")) {
			language = "bn";
		}

		// Final check by substring against the enum codes: "fr-ca" was reduced to "fr" and is
		// returned, while an unsupported tag such as "sv-se" falls through to "en".
		for (int i = 0; i < languages.length; i++) {
			if (language.contains(languages[i].code)) {
				return language;
			}
		}
		return "en";
	}

	/**
	 * settings storage 에 설정된 언어값을 가져온다. 단말의 언어설정과 다를 수 있다.
	 * 
	 * @see {@link #getSystemLocale()}
	 */
	public static String getCurrentLanguage() {
		// A stored value is returned as stored, without normalizing; a NullPointerException from
		// the settings lookup is swallowed so the device locale is used instead.
		String language = null;
		try{
			language = SettingsProvider.getInstance().getLanguage();
		}catch(NullPointerException e){
			
		}
		
		
		
		if (TextUtils.isEmpty(language)) {
			Logger2.e("getLanguage isEmpty : true");
			final Locale locale = getSystemLocale();
			if (TextUtils.isEmpty(locale.getCountry())) {
				language = locale.getLanguage();
			} else {
				// For example, device locale pt_BR gives "pt-BR", lowercased to "pt-br", which
				// normalizeLanguage reduces to "pt".
				language = locale.getLanguage() + "-" + locale.getCountry();
			}
			Logger2.e("getLanguage systemLang : " + language.toLowerCase());
			language = normalizeLanguage(language.toLowerCase());
		}
		Logger2.e("getLanguage : " + language);
		return language;
	}

	/**
	 * Codes come out in enum declaration order; getSupportedLanguages re-sorts them.
	 */
	private static String[] getLanguageCodes() {
		Language[] languages = Language.values();
		String[] ls = new String[languages.length];
		for (int i = 0; i < languages.length; i++) {
			ls[i] = languages[i].code;
		}
		return ls;
	}

	/**
	 * 단말의 언어설정값 을 가져온다. settings storage 에 저장된 언어값과 다를 수 있다.
	 * 
	 * @see {@link #getCurrentLanguage()}
	 */
	private static Locale getSystemLocale() {
		/** N 이상에서는 deprecated 되어 버전에 따라 api 호출 조건 */
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Resources.getSystem().getConfiguration()
				.getLocales().get(0) : Resources.getSystem().getConfiguration().locale;
	}

	public static Context wrapWithCurrentLanguage(Context context) {
		return wrapContext(context, getCurrentLanguage());
	}

	public static Context wrapContext(Context context, String language) {
		return createLocalizedContext(context, language);
	}

	/**
	 * Starts from all enum codes sorted by display name, ignoring case, then moves the current and
	 * device languages to the front.
	 */
	public static ArrayList<String> getSupportedLanguages() {
		ArrayList<String> ls = new ArrayList<String>();
		ls.addAll(Arrays.asList(getLanguageCodes()));

		Collections.sort(ls, new LanguageCodeComparator());

		String phoneLanguage = getSystemLocale().getLanguage().toLowerCase();

		// The containment test means "zh-cn" stored with a "zh" device counts as the same
		// language. Device locales are then moved to the front in preference order; for locales
		// [ko, ja] the list starts ko, ja. Codes with a region such as "ru-ru" never equal a bare
		// "ru", so they stay in sorted place.
		if (getCurrentLanguage().toLowerCase().contains(phoneLanguage)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				int index = 0;
				for (int i = 0; i < Resources.getSystem().getConfiguration().getLocales().size(); i++) {
					String language = Resources.getSystem().getConfiguration().getLocales().get(i).getLanguage()
							.toLowerCase();
					
					try {
						// remove(Object) returns whether the code was present, so only supported
						// codes are moved and none are duplicated.
						if (ls.remove(language)) {
							ls.add(index, language);
							index++;
						}
					} catch (IndexOutOfBoundsException e) {
						Logger2.logException(e);
					}
				}
			} else {
				if (ls.remove(phoneLanguage)) {
					ls.add(0, phoneLanguage);
				}
			}
		} else {
			// The current language goes first even if it is not an enum code; removing it first
			// keeps it from appearing twice.
			ls.remove(getCurrentLanguage().toLowerCase());
			ls.add(0, getCurrentLanguage().toLowerCase());

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				// Device locales follow from index 1, skipping one that equals the head.
				int index = 1;
				for (int i = 0; i < Resources.getSystem().getConfiguration().getLocales().size(); i++) {
					String language = Resources.getSystem().getConfiguration().getLocales().get(i).getLanguage()
							.toLowerCase();
					try {
						if (!ls.get(0).equals(language)) {
							if (ls.remove(language)) {
								ls.add(index, language);
								index++;
							}
						}
					} catch (IndexOutOfBoundsException e) {
						Logger2.logException(e);
					}
				}
			}else{
				if (ls.remove(phoneLanguage)) {
					ls.add(1, phoneLanguage);
				}
			}
		}
		
		return ls;
	}

	public static class LanguageCodeComparator implements java.util.Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			return LanguageUtils.getDisplayName(s1).compareToIgnoreCase(LanguageUtils.getDisplayName(s2));
		}
	}

	/**
	 * Builds code-to-localized-name entries for the supported codes, sorts them by name, then puts
	 * the current and device languages first and appends each remaining entry whose key is not yet
	 * present.
	 */
	public static List<Map.Entry<String, Object>> getLanguageEntries(Context context) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		for (String code : LanguageUtils.getSupportedLanguages()) {
			map.put(code, context.getString(LanguageUtils.getNameResId(code)));
		}

		List<Map.Entry<String, Object>> entries = new LinkedList<Map.Entry<String, Object>>(map.entrySet());
		List<Map.Entry<String, Object>> languageEntries = new LinkedList<Map.Entry<String, Object>>();

		Collections.sort(entries, new ValueComparator());

		String language = "";
		boolean flag = false;
		try{
		String currentLanguage = getCurrentLanguage().toLowerCase();
		// Exact equality here, unlike the containment test in getSupportedLanguages, so a stored
		// "pt-br" with a "pt" device takes the else branch.
		if (currentLanguage.equals(getSystemLocale().getLanguage().toLowerCase())) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				for (int i = 0; i < Resources.getSystem().getConfiguration().getLocales().size(); i++) {
					// On API 24 and up every device locale is listed, including unsupported ones,
					// which getNameResId labels with the English name resource.
					language = Resources.getSystem().getConfiguration().getLocales().get(i).getLanguage()
							.toLowerCase();
					if (!hasKey(languageEntries, language)) {
						languageEntries.add(new KeyValuePair(language, context.getString(getNameResId(language))));
					}
				}
				
				// flag records whether this entry's key is already in the result; only new keys
				// are appended, keeping the sorted order for the rest.
				for (Map.Entry<String, Object> entry : entries) {
					flag = false;
					for (Map.Entry<String, Object> languageEntry : languageEntries) {
						if (languageEntry.getKey().equals(entry.getKey())) {
							flag = true;
						}
					}
					if (!flag) {
						languageEntries.add(entry);
					}
				}
			}else {
				language = currentLanguage;
				languageEntries.add(0, new KeyValuePair(language, context.getString(getNameResId(language))));
				
				for (Map.Entry<String, Object> entry : entries) {
					flag = false;
					for (Map.Entry<String, Object> languageEntry : languageEntries) {
						if (languageEntry.getKey().equals(entry.getKey())) {
							flag = true;
						}
					}
					if (!flag) {
						languageEntries.add(entry);
					}
				}
			}

		} else { // 달라 찜찜함.. 그래서 여기서 설정언어, 핸드폰 언어 둘다 넣은 후 나머지들 넣기..
			// Stored and device languages differ, so both are placed ahead of the sorted
			// remainder, stored first.
			language = currentLanguage;
			languageEntries.add(0, new KeyValuePair(language, context.getString(getNameResId(language))));
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				// index keeps the device locales in preference order directly after the current
				// language.
				int index = 1;
				for (int i = 0; i < Resources.getSystem().getConfiguration().getLocales().size(); i++) {
					language = Resources.getSystem().getConfiguration().getLocales().get(i).getLanguage()
							.toLowerCase();
					if (!currentLanguage.equals(language) && !hasKey(languageEntries, language)) {
						languageEntries.add(index, new KeyValuePair(language, context.getString(getNameResId(language))));
						index++;
					}
				}
				
				for (Map.Entry<String, Object> entry : entries) {
					flag = false;
					for (Map.Entry<String, Object> languageEntry : languageEntries) {
						if (languageEntry.getKey().equals(entry.getKey())) {
							flag = true;
						}
					}
					if (!flag) {
						languageEntries.add(entry);
					}
				}
			} else {
				language = getSystemLocale().getLanguage().toLowerCase();
				// No duplicate check against the head is needed, since this branch runs only when
				// the current and device languages differ.
				languageEntries.add(1, new KeyValuePair(language, context.getString(getNameResId(language))));
					
				for (Map.Entry<String, Object> entry : entries) { // 나머지들에 대해 중복체크해서 삽입
					flag = false;
					for (Map.Entry<String, Object> languageEntry : languageEntries) {
						if (languageEntry.getKey().equals(entry.getKey())) {
							flag = true;
						}
					}
					if (!flag) {
						languageEntries.add(entry);
					}
				}
			}
		}
		}catch(ConcurrentModificationException e){}

		return languageEntries;
	}

	/**
	 * Linear scan by key equality; an empty list gives false.
	 */
	private static boolean hasKey(List<Map.Entry<String, Object>> entries, String key) {
		for (Map.Entry<String, Object> entry : entries) {
			if (entry.getKey().equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Orders entries by the text of their values, ignoring case, with String.valueOf turning a
	 * null value into "null".
	 */
	public static class ValueComparator implements Comparator<Map.Entry<String, Object>> {

		@Override
		public int compare(Map.Entry<String, Object> lhs, Map.Entry<String, Object> rhs) {
			return String.valueOf(lhs.getValue()).compareToIgnoreCase(String.valueOf(rhs.getValue()));
		}
	}

	/**
	 * A two-part tag such as "zh-tw" becomes Locale("zh", "tw"); any other tag, such as "en", is
	 * passed whole as the language.
	 */
	private static Context createLocalizedContext(Context context, String language) {

		String[] strs = language.split("-");
		Locale locale;

		if (strs.length == 2) {
			locale = new Locale(strs[0], strs[1]);
		} else {
			locale = new Locale(language);
		}
		// Changes the process-wide default locale as well as this context's configuration.
		Locale.setDefault(locale);

		// The configuration object from the context's resources is modified directly.
		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(locale);
		configuration.setLayoutDirection(locale);

		// On API 24 and up a new context is returned; on older versions the existing resources are
		// updated in place and the same context is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			return context.createConfigurationContext(configuration);	
		}else{
			context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
			return context;
		}
	}

	/**
	 * Each entry holds a lowercase code, either a bare language or language-region, plus a name
	 * string resource, a native display name and a translator name, which may be empty.
	 */
	public enum Language {
		EN("en", R.string.Ve, "English", "Alex Morgan"), DE("de", R.string.Ye, "Deutsch", ""), ES("es", R.string.hf,
				"Espan\u0303ol", "Alex Morgan"), FR("fr", R.string.Xe, "Franc\u0327ais", ""), IN("in", R.string.Ze,
				"Indonesia", ""), IT("it", R.string.af, "Italiano", ""), JA("ja", R.string.bf, "日本語", "山本和子"), KO(
				"ko", R.string.cf, "한국어", "홍길동"), NL("nl", R.string.Ue, "Nedarlands", ""), PT("pt", R.string.ef,
				"Portugue\u0302s", "Alex Morgan"), RO("ro", R.string.ff, "Roma\u0302na\u0306", ""), RU_RU("ru-ru",
				R.string.gf, "\u0420\u0443\u0441\u0441\u043a\u0438\u0438\u0306", ""), TH_TH("th-th", R.string.if__2, "та\u0438\u0306с\u043aи\u0438\u0306", ""), VI(
				"vi", R.string.lf, "Tiê\u0301ng Vi\u1eb9\u0302t", ""), ZH_CN("zh-cn", R.string.Se, "中文(简体)", ""), ZH_TW(
				"zh-tw", R.string.Te, "中文(繁體)", ""), TR_TR("tr-tr", R.string.jf, "Tu\u0308rkc\u0327e", ""), UK("uk",
				R.string.kf, "\u0423\u043a\u0440\u0430\u0456\u0308\u043d\u0441\u044c\u043a\u0430", ""), MS("ms", R.string.df, "Melayu", ""), TL("tl",
				R.string.We, "Tagalog", ""), BN("bn", R.string.Re, "\u09ac\u09be\u09be\u0982\u09b2\u09be", "");

		public final String code;
		public final int nameResId;
		public final String displayName;
		public final String translatorName;

		private Language(String code, int nameDescription, String defaultName, String translatorName) {
			this.code = code;
			this.nameResId = nameDescription;
			this.displayName = defaultName;
			this.translatorName = translatorName;
		}
	}
}
