/*
 * Reshapes raw model text into the form the generated code uses. convertName is the only method
 * that changes characters. convertDocumentation only trims, and each project-management converter
 * hands its text to it, so all ten behave exactly like documentation. Each method takes the owner
 * and the property map but does not read them.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.Map;

/**
 * Converts the model's texts into the generated code's: names keep letters, digits, '_', '-' and
 * '.', any other character becomes '_'; documentation and project-management values are trimmed.
 */
public class ModelConverter
{
    public String convertName(ITemplateObject owner, String name, Map prop)
    {
        // Example: "order lines" becomes "order_lines" and "a/b c" becomes "a_b_c". \p{L} keeps
        // letters of any script and \p{Nd} keeps decimal digits. The hyphen is last in the class,
        // so it is taken literally.
        return name.replaceAll("[^\\p{L}\\p{Nd}_.-]", "_");
    }

    public String convertDocumentation(ITemplateObject owner, String text, Map prop)
    {
        // Null passes through as null instead of failing, so a package without documentation is
        // fine; " Orders " becomes "Orders".
        return text == null ? null : text.trim();
    }

    public String convertPmIteration(ITemplateObject owner, String text, Map prop)
    {
        // Same rule as documentation: only the surrounding whitespace goes, and null stays null.
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmPhase(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmDiscipline(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmVersion(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmPriority(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmStatus(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmDifficulty(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmAuthor(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmCreateDateTime(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }

    public String convertPmLastModified(ITemplateObject owner, String text, Map prop)
    {
        return convertDocumentation(owner, text, prop);
    }
}
