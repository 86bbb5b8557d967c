package com.vp.instantgenerator.templatecodemodel;

/**
 * A package's template parameter: a parent and a name.
 */
public class TemplateTemplateParameter
    extends TemplateObject
{
    public TemplateTemplateParameter(TemplateModelFactory factory, ITemplateObject parent, String name)
    {
        // The parameter's text is its name; it has no id or documentation.
        super(factory, parent, null, name, null);
    }
}
