package com.vp.instantgenerator.templatecodemodel;

import java.util.Map;

/**
 * An object of the template model: it is performed (its values converted), then generated.
 */
public interface ITemplateObject
{
    TemplateModelFactory getFactory();

    ITemplateObject getParent();

    String getName();

    /**
     * Callers perform every object before generating any, as XsdModelFactory.generate does for its
     * root packages.
     */
    Map perform(Map arguments);

    Map generate(Map arguments);
}
