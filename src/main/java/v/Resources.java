package v;

import java.text.MessageFormat;

/**
 * Localized texts. No translations ship, so a text is given as it is.
 */
public class Resources
{
    private static final Resources INSTANCE = new Resources();

    public static Resources instance()
    {
        return INSTANCE;
    }

    public String localize(String text)
    {
        return text;
    }

    /**
     * Fills {0}, {1}, ... of the pattern with the arguments.
     */
    public String localize(String pattern, String[] args)
    {
        // MessageFormat treats a single quote as an escape, so "it's {0}" gives "its {0}" and
        // leaves the argument out.
        return MessageFormat.format(localize(pattern), (Object[]) args);
    }
}
