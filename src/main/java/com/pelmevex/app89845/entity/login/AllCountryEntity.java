/*
 * Pairs a letter string with a CountryDetailEntity, both null until set.
 */
package com.pelmevex.app89845.entity.login;

public class AllCountryEntity {

    private CountryDetailEntity countryEntity;
    private String letter;

    public CountryDetailEntity getCountryEntity() {
        return countryEntity;
    }

    public void setCountryEntity(CountryDetailEntity countryEntity) {
        this.countryEntity = countryEntity;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * CountryEntity holds only a country string and is not the type of the countryEntity field,
     * which is CountryDetailEntity.
     */
    public static class CountryEntity {

        private String country;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
