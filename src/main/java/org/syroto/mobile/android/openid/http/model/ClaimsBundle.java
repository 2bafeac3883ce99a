/*
 * Collects the claims of a token: list-valued claims such as scopes, audiences and groups, single
 * values such as subject, issuer and nonce, and nested UserInfo profiles. Every list field starts
 * as an empty ArrayList and every String starts null. A caller can add to a list without a null
 * check but must check the strings. All fields and accessors are private, so the class offers no
 * public way to read or write its state.
 */
package org.syroto.mobile.android.openid.http.model;

import java.util.ArrayList;
import java.util.List;

public final class ClaimsBundle {
    private List<String> scopes = new ArrayList<>();
    /**
     * A primitive, so it reads false until setActive is called.
     */
    private boolean active;
    /**
     * The only list that holds UserInfo objects; every other list holds strings.
     */
    private List<UserInfo> profiles = new ArrayList<>();
    private List<String> audiences = new ArrayList<>();
    private String subject;
    private List<String> permissions = new ArrayList<>();
    private String issuer;
    private List<String> groups = new ArrayList<>();
    private String nonce;
    private String clientId;
    private String keyId;
    private List<String> entitlements = new ArrayList<>();
    private List<String> authMethods = new ArrayList<>();
    private String sessionIndex;
    private List<String> acrValues = new ArrayList<>();
    /**
     * Kept as a String, not parsed to a number or date.
     */
    private String authTime;
    private List<String> realms = new ArrayList<>();
    private List<String> extraClaims = new ArrayList<>();
    private String tokenId;

    private List<String> getScopes() {
        return scopes;
    }

    /**
     * Stores the given list reference, not a copy, so later changes to the caller's list show
     * through here. Passing null replaces the empty-list default, and getScopes then returns null.
     * The same holds for every list setter in this class.
     */
    private void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    private boolean isActive() {
        return active;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    private List<UserInfo> getProfiles() {
        return profiles;
    }

    /**
     * Like the other list setters, this keeps the caller's list itself.
     */
    private void setProfiles(List<UserInfo> profiles) {
        this.profiles = profiles;
    }

    private List<String> getAudiences() {
        return audiences;
    }

    private void setAudiences(List<String> audiences) {
        this.audiences = audiences;
    }

    private String getSubject() {
        return subject;
    }

    private void setSubject(String subject) {
        this.subject = subject;
    }

    private List<String> getPermissions() {
        return permissions;
    }

    private void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    private String getIssuer() {
        return issuer;
    }

    private void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    private List<String> getGroups() {
        return groups;
    }

    private void setGroups(List<String> groups) {
        this.groups = groups;
    }

    private String getNonce() {
        return nonce;
    }

    private void setNonce(String nonce) {
        this.nonce = nonce;
    }

    private String getClientId() {
        return clientId;
    }

    private void setClientId(String clientId) {
        this.clientId = clientId;
    }

    private String getKeyId() {
        return keyId;
    }

    private void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    private List<String> getEntitlements() {
        return entitlements;
    }

    private void setEntitlements(List<String> entitlements) {
        this.entitlements = entitlements;
    }

    private List<String> getAuthMethods() {
        return authMethods;
    }

    private void setAuthMethods(List<String> authMethods) {
        this.authMethods = authMethods;
    }

    private String getSessionIndex() {
        return sessionIndex;
    }

    private void setSessionIndex(String sessionIndex) {
        this.sessionIndex = sessionIndex;
    }

    private List<String> getAcrValues() {
        return acrValues;
    }

    private void setAcrValues(List<String> acrValues) {
        this.acrValues = acrValues;
    }

    private String getAuthTime() {
        return authTime;
    }

    private void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    private List<String> getRealms() {
        return realms;
    }

    private void setRealms(List<String> realms) {
        this.realms = realms;
    }

    private List<String> getExtraClaims() {
        return extraClaims;
    }

    private void setExtraClaims(List<String> extraClaims) {
        this.extraClaims = extraClaims;
    }

    private String getTokenId() {
        return tokenId;
    }

    private void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
