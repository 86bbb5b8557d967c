package com.vp.instantgenerator.templatecodemodel;

/**
 * A package's stereotype: a parent and a name.
 */
public class TemplateStereotype
    extends TemplateObject
{
    public TemplateStereotype(TemplateModelFactory factory, ITemplateObject parent, String name)
    {
        // The stereotype's text is its name; it has no id or documentation.
        super(factory, parent, null, name, null);
    }
}
