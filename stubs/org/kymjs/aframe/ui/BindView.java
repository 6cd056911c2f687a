// Stand-in for KJFrameForAndroid's @BindView (org.kymjs.aframe, on no registry): marks a field
// that AnnotateUtil fills with the view of this id; click = true also makes the owner its click
// listener.
package org.kymjs.aframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id();

    boolean click() default false;
}
