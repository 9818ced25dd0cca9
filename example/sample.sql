-- Sample rows for the example FOF file T20061231200.fof_done (2006, day 123, 12:00).

-- A processed Mission Schedule File reaching past the FOF time plus one hour.
INSERT INTO file_times VALUES ('MSC', 'MSC2006123', '2006124000000');
INSERT INTO dads_archive VALUES ('MSC', 'MSC2006123');

-- FGS and AST products are wanted for this FOF file.
INSERT INTO product_eng_map VALUES ('T20061231200', 'FGS');
INSERT INTO product_eng_map VALUES ('T20061231200', 'AST');

-- ccs 955 is the minor frame counter.
INSERT INTO eng_telemetry VALUES ('FGS', 955, 1, 'Y', 'N');
INSERT INTO eng_telemetry VALUES ('FGS', 1001, 2, 'N', 'N');
INSERT INTO eng_telemetry VALUES ('FGS', 1002, 3, 'N', 'Y');
INSERT INTO eng_telemetry VALUES ('FGS', 1003, 4, 'N', 'N');
INSERT INTO eng_telemetry VALUES ('AST', 955, 1, 'Y', 'N');
INSERT INTO eng_telemetry VALUES ('AST', 2001, 2, 'N', 'N');
INSERT INTO eng_telemetry VALUES ('AST', 2002, 3, 'N', 'N');

INSERT INTO save_telemetry VALUES (3001, 'S001', 'ENG', 'N');
INSERT INTO save_telemetry VALUES (3002, 'S002', 'ENG', 'Y');
INSERT INTO save_telemetry VALUES (4001, 'B001', 'BREATH', 'N');
INSERT INTO save_telemetry VALUES (4002, 'B002', 'BREATH', 'N');
INSERT INTO save_telemetry VALUES (4003, 'B003', 'BREATH', 'N');
INSERT INTO save_telemetry VALUES (4004, 'B004', 'BREATH', 'N');
INSERT INTO save_telemetry VALUES (4005, 'B005', 'BREATH', 'N');
INSERT INTO save_telemetry VALUES (4006, 'B006', 'BREATH', 'N');

INSERT INTO breathing_coeff VALUES (4001, 1, 1.0);
INSERT INTO breathing_coeff VALUES (4002, 2, 0.5);
INSERT INTO breathing_coeff VALUES (4003, 2, -0.5);
INSERT INTO breathing_coeff VALUES (4003, 3, 1.0);
INSERT INTO breathing_coeff VALUES (4004, 4, 1.0);
INSERT INTO breathing_coeff VALUES (4005, 5, 1.0);
INSERT INTO breathing_coeff VALUES (4006, 6, 0.25);
