package com.vp.instantgenerator.templatecodemodel;

/**
 * An attribute of a class: a name and a type.
 */
public class TemplateAttribute
    extends TemplateObject
{
    private ITemplateClass_TemplateDataType _type;

    public TemplateAttribute(TemplateModelFactory factory, String name,
        ITemplateClass_TemplateDataType type)
    {
        // There is no parent yet; TemplateClass.addAttribute sets it. An attribute has no id or
        // documentation.
        super(factory, null, null, name, null);
        _type = type;
    }

    public ITemplateClass_TemplateDataType getType()
    {
        return _type;
    }
}
