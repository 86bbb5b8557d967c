/*
 * Static helpers for the XSD templates. They tell XML Schema built-in types from other types, turn
 * a named data type back into a model class when a class has that name, lower a first letter, and
 * give a package's model name in its converted form.
 */
package com.vp.instantgenerator.xsd;

import com.vp.instantgenerator.templatecodemodel.ITemplateClass_TemplateDataType;
import com.vp.instantgenerator.templatecodemodel.TemplateDataType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class XsdUtilities
{
    // the built-in types of XML Schema
    private static final List BUILDIN_DATATYPES = Arrays.asList((
        "string boolean decimal float double duration dateTime time date gYearMonth gYear " +
        "gMonthDay gDay gMonth hexBinary base64Binary anyURI QName NOTATION normalizedString " +
        "token language NMTOKEN NMTOKENS Name NCName ID IDREF IDREFS ENTITY ENTITIES integer " +
        "nonPositiveInteger negativeInteger long int short byte nonNegativeInteger unsignedLong " +
        "unsignedInt unsignedShort unsignedByte positiveInteger anyType anySimpleType").split(" "));

    /**
     * Exact, case-sensitive match on the bare name: "string" is built-in, but "xs:string" and
     * "String" are not.
     */
    public static boolean isBuildinDatatype(String name)
    {
        return BUILDIN_DATATYPES.contains(name);
    }

    /**
     * A data type named like a class of the model stands for that class.
     */
    public static ITemplateClass_TemplateDataType resolveTextType(
        ITemplateClass_TemplateDataType type)
    {
        if (type instanceof TemplateDataType)
        {
            // Casts the factory to XsdModelFactory, so it expects types built by one. When two
            // classes share a name, the last one built wins.
            XsdClass xc = ((XsdModelFactory) type.getFactory()).getClassByName(type.getName());
            if (xc != null)
                return xc;
        }
        // Classes, and data types that name no class, come back unchanged.
        return type;
    }

    public static String firstLower(String text)
    {
        // Empty text is returned as is, because charAt(0) would fail on it; "Order" becomes
        // "order".
        if (text.length() == 0)
            return text;
        return Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * The model's name of the package, converted as the package's name is.
     */
    public static String getOriginalName(XsdPackage xp, Map prop)
    {
        // Uses the model package's own name instead of getName, which perform may have replaced;
        // the result goes through the same conversion.
        return xp.getModelConverter().convertName(xp, xp.getModelPackage()._name, prop);
    }
}
