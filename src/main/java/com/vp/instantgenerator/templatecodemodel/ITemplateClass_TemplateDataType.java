package com.vp.instantgenerator.templatecodemodel;

/**
 * The type of an attribute: a class of the model or a data type given by its name.
 */
public interface ITemplateClass_TemplateDataType
    extends ITemplateObject
{
}
