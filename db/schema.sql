-- The relations that WELTEREL reads, with the columns that it reads.

-- Mission Schedule File windows (FileTimesRelation): window_stop is "YYYYDDDHHMMSS" text.
CREATE TABLE file_times (
    archclass     VARCHAR(3)  NOT NULL,
    dataset_name  VARCHAR(23) NOT NULL,
    window_stop   VARCHAR(13) NOT NULL
);

CREATE TABLE dads_archive (
    archclass     VARCHAR(3)  NOT NULL,
    dataset_name  VARCHAR(23) NOT NULL
);

-- Products wanted for each FOF root name (ProdEngMapRelation).
CREATE TABLE product_eng_map (
    eng_rootname  VARCHAR(12) NOT NULL,
    product_type  VARCHAR(3)  NOT NULL
);

-- Elements of the FGS and AST subset files (EngTlmRelation).
CREATE TABLE eng_telemetry (
    eng_type      VARCHAR(3)  NOT NULL,
    ccs_number    INTEGER     NOT NULL,
    eng_number    INTEGER     NOT NULL,
    raw_flag      CHAR(1)     NOT NULL,
    change_only   CHAR(1)     NOT NULL
);

-- Elements of the Save (ENG) and Breathing (BREATH) files (SavTlmRelation).
CREATE TABLE save_telemetry (
    ccs_number     INTEGER    NOT NULL,
    short_mnemonic VARCHAR(4) NOT NULL,
    save_type      VARCHAR(6) NOT NULL,
    raw_flag       CHAR(1)    NOT NULL
);

-- Breathing group coefficients, groups 1 to 6 (BreathCoeffRelation).
CREATE TABLE breathing_coeff (
    ccs_number    INTEGER     NOT NULL,
    temp_num      INTEGER     NOT NULL,
    temp_coeff    REAL        NOT NULL
);
