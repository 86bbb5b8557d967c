package com.vp.instantgenerator.templatecodemodel;

/**
 * A type given by its name, such as "string", "xs:date" or the name of a class.
 */
public class TemplateDataType
    extends TemplateObject
    implements ITemplateClass_TemplateDataType
{
    public TemplateDataType(TemplateModelFactory factory, String name)
    {
        // No parent and no id. XsdUtilities.resolveTextType may map this name to a class.
        super(factory, null, null, name, null);
    }
}
