package com.dortaro.base.proto.model;

/**
 * Read-only view shared by IntField and its Builder, so code can read either one. Every field is a
 * message wrapper: use has* to tell an unset field from one holding zero or false, since get*
 * never returns null and yields the default instance when unset.
 */
public interface IntFieldOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 기획에 사용되는 원본 값(참조용)
     * </pre>
     *
     * <code>.google.protobuf.Int32Value originalValue = 1;</code>
     */
    boolean hasOriginalValue();
    /**
     * <pre>
     * 기획에 사용되는 원본 값(참조용)
     * </pre>
     *
     * <code>.google.protobuf.Int32Value originalValue = 1;</code>
     */
    com.google.protobuf.Int32Value getOriginalValue();

    /**
     * <pre>
     * 서버 실행시 디버깅용으로 사용하는 값
     * </pre>
     *
     * <code>.google.protobuf.Int32Value debugValue = 2;</code>
     */
    boolean hasDebugValue();
    /**
     * <pre>
     * 서버 실행시 디버깅용으로 사용하는 값
     * </pre>
     *
     * <code>.google.protobuf.Int32Value debugValue = 2;</code>
     */
    com.google.protobuf.Int32Value getDebugValue();

    /**
     * <pre>
     * 필드값에 대한 세부 설정
     * </pre>
     *
     * <code>.base.FieldProperty fieldProperty = 3;</code>
     */
    boolean hasFieldProperty();
    /**
     * <pre>
     * 필드값에 대한 세부 설정
     * </pre>
     *
     * <code>.base.FieldProperty fieldProperty = 3;</code>
     */
    com.dortaro.base.proto.model.FieldProperty getFieldProperty();

    /**
     * <pre>
     * 운영도중 변경되었는지 여부(관리자에 의해 수정된 값)
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    boolean hasUpdatedByUser();
    /**
     * <pre>
     * 운영도중 변경되었는지 여부(관리자에 의해 수정된 값)
     * </pre>
     *
     * <code>.google.protobuf.BoolValue updatedByUser = 4;</code>
     */
    com.google.protobuf.BoolValue getUpdatedByUser();
}
