/*
 * Declares protobuf extension fields on several element message types: mostly repeated Annotation
 * lists, plus an int32 count and a single annotation argument value. registerAllExtensions adds
 * all twelve to a registry. Field numbers repeat, which works because within each containing type
 * they are distinct. For example, MemberElement carries 150, 151, 152 and 153, while each other
 * type uses only one number.
 */
package app.proto;

import elements.AnnotatedElement;
import elements.Annotation;
import elements.ConstructorElement;
import elements.CountedElement;
import elements.EnumEntryElement;
import elements.LocalClassElement;
import elements.MemberElement;
import elements.PackageElement;
import elements.TypeAliasElement;
import elements.TypeElement;

import java.util.List;

import protobuf.ExtensionRegistry;
import protobuf.FieldType;
import protobuf.ProtoMessage;

public final class MessageExtensions {
  /**
   * A singular int32 field 151 on CountedElement, defaulting to 0. The null sits where the
   * message-typed singular extension below passes a message default instance, which a scalar does
   * not need.
   */
  public static final ProtoMessage.Extension<CountedElement, Integer> countExtension = ProtoMessage.newSingularExtension(CountedElement.defaultInstance, 0, null, 151, FieldType.INT32, Integer.class);

  /**
   * A repeated message field 150 on AnnotatedElement. Each element of the list is parsed as an
   * Annotation.
   */
  public static final ProtoMessage.Extension<AnnotatedElement, List<Annotation>> annotationsExtension = ProtoMessage.newRepeatedExtension(
    AnnotatedElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<TypeElement, List<Annotation>> typeAnnotationsExtension = ProtoMessage.newRepeatedExtension(
    TypeElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<ConstructorElement, List<Annotation>> constructorsExtension = ProtoMessage.newRepeatedExtension(
          ConstructorElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<MemberElement, List<Annotation>> functionsExtension = ProtoMessage.newRepeatedExtension(
          MemberElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  /**
   * Properties use 152 and delegated properties use 153 on the same MemberElement that holds
   * functions at 150, so the three lists stay separate within one message.
   */
  public static final ProtoMessage.Extension<MemberElement, List<Annotation>> propertiesExtension = ProtoMessage.newRepeatedExtension(
          MemberElement.defaultInstance,
    Annotation.defaultInstance,
    152,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<MemberElement, List<Annotation>> delegatedPropertiesExtension = ProtoMessage.newRepeatedExtension(
          MemberElement.defaultInstance,
    Annotation.defaultInstance,
    153,
    FieldType.MESSAGE,
    Annotation.class);

  /**
   * A singular message field 151 on MemberElement holding one Annotation.Argument.Value. When the
   * field is absent, the value's default instance is returned.
   */
  public static final ProtoMessage.Extension<MemberElement, Annotation.Argument.Value> valueParameterAnnotationsExtension = ProtoMessage.newSingularExtension(
          MemberElement.defaultInstance,
          Annotation.Argument.Value.defaultInstance,
          Annotation.Argument.Value.defaultInstance,
    151,
    FieldType.MESSAGE,
    Annotation.Argument.Value.class);

  public static final ProtoMessage.Extension<PackageElement, List<Annotation>> packageFunctionsExtension = ProtoMessage.newRepeatedExtension(
          PackageElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<TypeAliasElement, List<Annotation>> typeAliasesExtension = ProtoMessage.newRepeatedExtension(
          TypeAliasElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<EnumEntryElement, List<Annotation>> enumEntriesExtension = ProtoMessage.newRepeatedExtension(
          EnumEntryElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  public static final ProtoMessage.Extension<LocalClassElement, List<Annotation>> classLocalExtension = ProtoMessage.newRepeatedExtension(
          LocalClassElement.defaultInstance,
    Annotation.defaultInstance,
    150,
    FieldType.MESSAGE,
    Annotation.class);

  /**
   * A parser sees only the extensions in the registry it is given. Any extension declared above
   * must also be added here, or its field is not decoded as that extension.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registry.add(countExtension);
    registry.add(annotationsExtension);
    registry.add(typeAnnotationsExtension);
    registry.add(constructorsExtension);
    registry.add(functionsExtension);
    registry.add(propertiesExtension);
    registry.add(delegatedPropertiesExtension);
    registry.add(valueParameterAnnotationsExtension);
    registry.add(packageFunctionsExtension);
    registry.add(typeAliasesExtension);
    registry.add(enumEntriesExtension);
    registry.add(classLocalExtension);
  }
}
