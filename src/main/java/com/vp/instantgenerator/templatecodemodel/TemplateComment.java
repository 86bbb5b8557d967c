package com.vp.instantgenerator.templatecodemodel;

/**
 * A package's comment: a parent and a name.
 */
public class TemplateComment
    extends TemplateObject
{
    public TemplateComment(TemplateModelFactory factory, ITemplateObject parent, String name)
    {
        // The comment's text is its name; it has no id or documentation.
        super(factory, parent, null, name, null);
    }
}
